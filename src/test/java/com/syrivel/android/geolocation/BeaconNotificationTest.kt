package com.syrivel.android.geolocation

import android.app.NotificationManager
import android.os.Looper
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.utils.GdprPolicyManager
import com.syrivel.statistics.domain.repository.DatabaseStatisticRepository
import com.telmeno.naosdk.managers.NaoServiceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Beacon notifications, from the app's start in an edition with proximity alerts: entering a beacon's
 * zone shows the zone's notification (geo_notification rows) once, within its dates; tapping it runs
 * its smart action.
 */
class BeaconNotificationTest : BackendAppTest() {
    @Test
    fun enteringAZoneShowsItsNotificationOnce() {
        AppRunner(app).run()
        useIndoorLocation()
        GdprPolicyManager.setPermission(true)
        allowLocation()
        val engine = NaoServiceManager.getService().naoContext.engine
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // The entrance's welcome is past its dates; the cafe's shows, and only once.
        engine.enterZone("ENTRANCE_A")
        engine.enterZone("CAFE_B")
        engine.enterZone("CAFE_B")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("By the Hall B cafe: see Blue Harbor Analytics live."),
            notifications.allNotifications.map { shadowOf(it).contentText.toString() })

        // Its tap opens Blue Harbor Analytics' page (behind the exhibitor's full-page ad); both are statistics.
        while (shadowOf(app).nextStartedActivity != null) continue
        notifications.allNotifications.single().contentIntent.send()
        val page = waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }!!
        assertEquals("openpage/exhibitorDetail/2", page.getStringExtra("smartAction"))
        assertEquals(listOf("beaconNotificationDisplayed '2'", "beaconNotificationClicked '2'"),
            DatabaseStatisticRepository.getEvents(500).filter { it.action!!.startsWith("beacon") }.map { "${it.action} ${it.actionParameter1}" })
    }
}
