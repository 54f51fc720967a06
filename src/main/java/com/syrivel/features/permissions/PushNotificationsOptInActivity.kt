/*
 * Shows a notification opt-in screen with an image and one button that asks for the
 * POST_NOTIFICATIONS permission. The permission launcher is a property because AndroidX requires
 * registerForActivityResult to be called before the activity starts. Tapping the button records
 * the opt-in and launches the request, and the result callback closes the screen.
 */
package com.syrivel.features.permissions

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.syrivel.android.R
import com.syrivel.android.databinding.OnboardingNotificationBinding
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.sharedpreferences.repository.ApplicationPreferences

class PushNotificationsOptInActivity  : AppCompatActivity() {

    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The granted flag is ignored, so the screen closes whether the user allows or denies.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = OnboardingNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = PathUtils.getDecodedImageUri("permission_notification")

        // If the decoded image URI fails to load, the app icon is loaded into the same view
        // instead.
        Glide.with(this)
            .load(url)
            .error(
                Glide.with(this)
                    .load(R.drawable.icon)
            )
            .into(binding.notificationImage)

        // This cast throws a ClassCastException unless the image's parent is a ConstraintLayout.
        val params = binding.notificationImage.layoutParams as ConstraintLayout.LayoutParams
        // Drop the top margin of the image.
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
        binding.notificationImage.layoutParams = params

        binding.notificationButtonYes.apply {
            setBackgroundColor(EditionPackageResources.instance.tone5)
            setTextColor(getColor(R.color.white))

            text = LocalizableResourceUtils.getLocalizedString(
                "permission_button_turn_notifications_on",
                R.string.permission_button_turn_notifications_on
            )
            setOnClickListener {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                // This runs as soon as launch returns, before the user answers, so it is set to
                // true even if permission is later denied.
                ApplicationPreferences.pushNotificationsOptedIn = true
            }
        }
    }
}
