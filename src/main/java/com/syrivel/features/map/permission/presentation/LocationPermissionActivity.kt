/*
 * Asks for location permission with an allow button and a skip button. Allow records that the user
 * was asked and that geolocation is on, then hands the system request to PermissionManager, whose
 * observers report back through PermissionCallbacks. The screen closes once location is enabled.
 * Skip only turns geolocation off and closes the screen.
 */
package com.syrivel.features.map.permission.presentation

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.syrivel.android.R
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.infrastructure.android.activity.permission.PermissionCallbacks
import com.syrivel.infrastructure.android.activity.permission.PermissionManager

class LocationPermissionActivity : AppCompatActivity(), PermissionCallbacks {

	/**
	 * Observers start as soon as the manager is created. Because onDestroy reads this property, a
	 * screen closed without a click still creates the manager then, and its observers start and
	 * stop at once.
	 */
	private val permissionManager by lazy {
		PermissionManager.newInstance(this, this).also {
			it.resumeObservers(true)
		}
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.onboarding_yes_no)

		val imageView = this.findViewById<ImageView>(R.id.onboarding_image)
        imageView.setImageResource(
            if (PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.LOCATION))
                R.drawable.permission_geolocation
            else
                R.drawable.permission_proximity
        )

		val allowButton = this.findViewById<Button>(R.id.onboarding_button_yes).also {
			it.setText(R.string.permission_button_app_ok)
			it.setTextColor(it.resources.getColor(R.color.white, null))
			it.setOnClickListener {
				// Setting permissionAsked before the request makes GeolocationPermissionManager
				// treat later visits as already asked.
				GeolocationPreferences.permissionAsked = true
				GeolocationPreferences.geolocationEnabled = true
				permissionManager.showDeviceLocationPermissions(this)
			}
		}
		val refuseButton = this.findViewById<Button>(R.id.onboarding_button_no).also {
			it.setText(R.string.permission_button_app_skip)
			it.setTextColor(it.resources.getColor(R.color.blue, null))
			it.setOnClickListener{
                GeolocationPreferences.geolocationEnabled = false
				finish()
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
			}
		}
	}

	override fun onResume() {
		super.onResume()

        // The history entry name uses the same feature check as the image.
        StackManager.addPageToNavigationHistory(
            if (PermissionManager.checkFeatureIncluded(
                    PermissionManager.IncludedFeatures.LOCATION)
            ) "PermissionsLocationView" else "PermissionsBeaconView", false, ""
        )
    }

	override fun onDestroy() {
		permissionManager.also {
			it.resumeObservers(false)
			it.confirmFirstAppLaunch()
		}
		super.onDestroy()
	}

	// PermissionCallbacks
	override fun onLocationStatusChanged(isAuthorized: Boolean) {
        // The screen closes only when the manager reports location as enabled, whatever
        // isAuthorized says.
        if (permissionManager.isLocationEnabled()) {
            finish()
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
        }
    }
	override fun onBluetoothStatusChanged(cbManagerState: Int) {}

	override fun onNotificationStatusChanged(isRegistered: Boolean) {}
}
