package com.syrivel.android.geolocation

import android.app.Activity
import com.syrivel.android.geolocation.telmeno.preference.GeolocationSettingsActivity
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.beacon.common.BeaconPreferences
import com.syrivel.container.BackendAppTest
import com.syrivel.infrastructure.android.activity.permission.PermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings screen's indoor location entry, in an edition with indoor positioning once location is
 * allowed: it opens the geolocation settings, whose switches store what the indoor location and the
 * beacon notifications read, and whose version entry turns the dev mode on at the seventh tap.
 */
@Config(qualifiers = "h1000dp")
class GeolocationSettingsTest : BackendAppTest() {
    @Test
    fun theGeolocationSettingsStoreTheirSwitches() {
        AppRunner(app).run()
        useIndoorLocation()
        allowLocation()
        val settings = AppRunner(app).run("demo://showsettings").last()
        ScreenTexts.waitForTexts(settings, "Indoor location")
        assertTrue(ScreenTexts.tap(settings, "Indoor location"))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(GeolocationSettingsActivity::class.java.name, intent.component?.className)
        val screen = AppRunner(app).run(start = intent).last()
        assertTrue(ScreenTexts.waitForTexts(screen, "Edition , location database 1").toString(), "Edition , location database 1" in ScreenTexts.texts(screen))

        tap(screen, "Enable geolocation")
        tap(screen, "Nearby notifications")
        tap(screen, "Repeat notifications")
        assertEquals(listOf(true, false, true), listOf(GeolocationPreferences.geolocationEnabled, BeaconPreferences.enabled, BeaconPreferences.repetable))

        // The dev mode is on (the show's dates are past): a tap turns it off, and only the seventh next tap on again.
        tap(screen, "Version")
        val modes = (1..7).map { tap(screen, "Version"); PermissionManager.isGeolocationDevMode() }
        assertEquals(List(6) { false } + true, modes)
        assertTrue("Indoor location!" in ScreenTexts.texts(screen))
    }

    private fun tap(screen: Activity, text: String) = assertTrue(text, ScreenTexts.tap(screen, text))
}
