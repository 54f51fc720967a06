package com.syrivel.android.push

import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.ShadowFirebaseInstanceId
import com.syrivel.app.waitFor
import com.syrivel.atouch.plugin.pushnotification.AerogearClient
import com.syrivel.common.util.InstallationUtils
import com.syrivel.container.BackendAppTest
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * The app's start registers the device with the push server of the edition's configuration (the
 * local backend, which accepts the variant's id and secret only): one registrar per tracked edition,
 * sending the FCM token, the device id as alias and no categories; its success stores the device id.
 */
class PushRegistrationTest : BackendAppTest() {

    @Test
    fun theStartRegistersTheDeviceForTheEdition() {
        backend.media.addVariant("demo-android-variant", "demo-android-secret")
        AppRunner(app).run()

        val registration = waitFor { backend.media.registrations().firstOrNull() }
        assertNotNull(registration)
        assertEquals(listOf("demo-android-variant", ShadowFirebaseInstanceId.TOKEN_PREFIX + app.getString(R.string.gcm_defaultSenderId),
            InstallationUtils.getId(), "ANDROID", null),
            listOf("variantId", "deviceToken", "alias", "deviceType", "categories").map { registration!!.get(it)?.asString })
        assertEquals(setOf("demo"), waitFor { AerogearClient.registrars.keys.takeIf { it.isNotEmpty() } })
        assertEquals(1, backend.media.registrations().size)
        // the registration's success callback: signed out, the device id is the channel id
        assertEquals(InstallationUtils.getId(), waitFor { ApplicationPreferences.channelId.ifEmpty { null } })
    }
}
