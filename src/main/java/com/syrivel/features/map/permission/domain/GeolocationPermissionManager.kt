/*
 * Decides which location permission screen, if any, to open. If any of the location or Bluetooth
 * permissions is missing, the request screen opens for a user never asked before or for one the
 * system still offers a rationale for. Anyone else goes to the incentive screen, which leads to
 * the app settings. Grant checks use the context from Koin, while rationale checks need the
 * activity that StackManager reports as current.
 */
package com.syrivel.features.map.permission.domain

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.features.map.permission.presentation.LocationPermissionActivity
import com.syrivel.features.map.permission.presentation.LocationPermissionIncentiveActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object GeolocationPermissionManager: KoinComponent {
    /**
     * Looked up from Koin on every read, not stored.
     */
    private val context: Context get() = get()

    fun displayPermissionRequestForGeolocation(context: Context) {
        // Display only if the user has not granted access
        if (!hasRequiredPermission()) {

            // Example: with permissionAsked true and no rationale for any permission, both earlier
            // tests fail, so the incentive screen opens.
            if(!GeolocationPreferences.permissionAsked) {
                context.startActivity(Intent(context, LocationPermissionActivity::class.java))
            } else if (geolocationPermissionsRationale()) {
                context.startActivity(Intent(context, LocationPermissionActivity::class.java))
            } else {
                context.startActivity(Intent(context, LocationPermissionIncentiveActivity::class.java))
            }
        }
    }

    /**
     * Same condition as the incentive branch of displayPermissionRequestForGeolocation.
     */
    fun shouldDisplayIncentivePermissionScreen(): Boolean = (!hasRequiredPermission() && GeolocationPreferences.permissionAsked && !geolocationPermissionsRationale())

    fun displayIncentivePermissionScreen(context: Context) {
        context.startActivity(Intent(context, LocationPermissionIncentiveActivity::class.java))
    }

    fun hasRequiredPermission(): Boolean {
        val locationPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED

        // From S, the Bluetooth scan and connect permissions stand in for BLUETOOTH and
        // BLUETOOTH_ADMIN. Both location permissions and both Bluetooth ones must be granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            locationPermissions && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_GRANTED
        else
            locationPermissions && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PERMISSION_GRANTED
    }

    /**
     * False when no activity is current, which sends an already-asked user to the incentive
     * screen. Below S the last term is false, so only the location rationales count.
     */
    private fun geolocationPermissionsRationale(): Boolean {
        val currentActivity: Activity? = StackManager.currentActivity
        return currentActivity != null && (
                ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.BLUETOOTH_SCAN) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.BLUETOOTH_CONNECT)
                } else {
                    false
                })
    }
}
