/*
 * Builds one AeroGear FCM push registrar for each locally tracked edition, keyed by edition code.
 * newRegistrars reads all editions from the tracking repository and turns each into registration
 * data through the aerogearRegistrationData extension. Editions whose data fails to build are
 * dropped. The rest configure a RegistrarManager entry from that data plus the device alias and
 * sender ID.
 */
package com.syrivel.atouch.plugin.pushnotification

import android.content.Context
import com.syrivel.android.R
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import org.jboss.aerogear.android.unifiedpush.PushRegistrar
import org.jboss.aerogear.android.unifiedpush.RegistrarManager
import org.jboss.aerogear.android.unifiedpush.fcm.AeroGearFCMPushConfiguration
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber
import java.net.URI

class AerogearRegistrarsFactory(private val deviceAlias: String) : KoinComponent {
    private val editionDatabaseRepository by inject<EditionTrackingRepository>()

    /**
     * Resolved lazily from the injected Context on first use, so it is read only when at least one
     * edition yields registration data, and then reused for every registrar.
     */
    private val gcmSenderId: String by lazy {
        get<Context>().resources.getString(R.string.gcm_defaultSenderId).also {
            Timber.d("GCM Sender ID: $it")
        }
    }

    /**
     * Returns an empty map when no edition is tracked or every edition fails; if two editions
     * share a code, toMap keeps the later registrar.
     */
    suspend fun newRegistrars(): Map<String, PushRegistrar> {
        return editionDatabaseRepository.getAllEditions()
                .asSequence()
                .mapNotNull { edition ->
                    try {
                        edition.aerogearRegistrationData
                    } catch (e: IllegalArgumentException) {
                        // Either exception drops only this edition; the remaining editions are
                        // still registered.
                        Timber.e(e)
                        null
                    } catch (e: JSONException) {
                        Timber.e(e, "Unable to parse /android/push-config.json file from edition package \"${edition.fullName}\".")
                        null
                    }
                }
                .map { editionRegistrationData ->
                    editionRegistrationData.edition to
                            RegistrarManager.config(
                                    "$PUSH_REGISTRAR_NAME${editionRegistrationData.edition}",
                                    AeroGearFCMPushConfiguration::class.java
                            ).apply {
                                // Each registrar is named by prefix plus edition code, e.g.
                                // edition "abc" gives "sherpa.PushNotificationClient.abc"; all of
                                // them share one alias and sender ID.
                                alias = deviceAlias
                                senderId = gcmSenderId
                                secret = editionRegistrationData.variantSecret
                                variantID = editionRegistrationData.variantId
                                pushServerURI = URI.create(editionRegistrationData.pushServerUrl)
                            }.also {
                                // The variant secret is masked so it never reaches the log
                                Timber.i("Assembled registration data ${editionRegistrationData.copy(variantSecret = "<redacted>")}, device alias: $deviceAlias")
                            }.asRegistrar()
                }
                .toMap()
    }

    companion object {
        private const val PUSH_REGISTRAR_NAME = "sherpa.PushNotificationClient."
    }

    /**
     * Every edition gets the same server URL, variant ID and secret from the current push
     * configuration; only the edition code comes from the edition itself.
     */
    internal val EditionParameters.aerogearRegistrationData: AerogearRegistrationData
        get() {
            val pushNotificationConfiguration = ConfigurationRepository.getPushNotificationConfigurationProvider().currentConfig
            return AerogearRegistrationData(
                    edition = editionCode,
                    pushServerUrl = pushNotificationConfiguration.serverURL,
                    variantId = pushNotificationConfiguration.variantID,
                    variantSecret = pushNotificationConfiguration.variantSecret
            )
        }
}
