/*
 * Screen for a user who was already asked for location. It offers to open this app's page in
 * system settings or to leave it for later. Both buttons close the screen, but only the later
 * button slides out with an animation.
 */
package com.syrivel.features.map.permission.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.syrivel.android.R

class LocationPermissionIncentiveActivity : Activity() {

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.onboarding_yes_no)

		this.findViewById<View>(R.id.layout).apply {
			setBackgroundResource(R.drawable.permission_gradient)
		}
		this.findViewById<ImageView>(R.id.onboarding_image).apply {
			setImageResource(R.drawable.permission_geolocation_incentive)
		}
		this.findViewById<Button>(R.id.onboarding_button_yes).apply {
			setText(R.string.permission_button_app_settings)
			setTextColor(this.resources.getColor(R.color.white, null))
			setOnClickListener {
				// The package: URI points the settings intent at this app's own details page.
				startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)))
				// Finishing right after starting settings means returning from settings does not
				// land back on this screen.
				finish()
			}
		}
		this.findViewById<Button>(R.id.onboarding_button_no).apply {
			setText(R.string.permission_button_later)
			setTextColor(this.resources.getColor(R.color.blue, null))
			setOnClickListener{
				finish()
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
			}
		}
	}
}
