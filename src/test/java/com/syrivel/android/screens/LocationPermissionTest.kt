/*
 * Runs on a plain Robolectric runner, with no backend. It starts the app on the openpermissionpage
 * smart-action URI, presses Allow, then checks both the system request and the stored flags.
 */
package com.syrivel.android.screens

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.features.map.permission.presentation.LocationPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The location permission screen, from the openpermissionpage action: its Allow asks the system for the location permission. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun allowAsksForTheLocationPermission() {
        // The URI is opened as the app's start; last() is the screen in front.
        val screen = AppRunner(app).run("demo://openpermissionpage").last()
        assertEquals(LocationPermissionActivity::class.java, screen.javaClass)
        screen.findViewById<Button>(R.id.onboarding_button_yes).performClick()
        // Runs the click's posted work, so the permission request gets recorded.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the permission request as a started intent on the screen's shadow,
        // not the app's.
        val request = shadowOf(screen).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request?.action)
        assertTrue(request!!.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // Allow must both enable geolocation and mark the permission as asked.
        assertTrue(GeolocationPreferences.geolocationEnabled && GeolocationPreferences.permissionAsked)
    }
}
