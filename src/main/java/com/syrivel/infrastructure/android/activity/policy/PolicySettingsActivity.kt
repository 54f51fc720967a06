/*
 * Builds the privacy-policy settings screen. It sets a localized action-bar title and localized
 * header and footer texts, and places a PolicySettingsFragment into the policy_content container.
 * Tapping the footer opens the configured privacy URL through an ACTION_VIEW intent.
 */
package com.syrivel.infrastructure.android.activity.policy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.syrivel.android.R
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.setting.BaseSettingsActivity

class PolicySettingsActivity : BaseSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var actionBar: ActionBar? = null
        // The title is set only when the theme provides a support action bar; otherwise this step
        // is skipped.
        if (supportActionBar != null) {
            actionBar = supportActionBar
            actionBar!!.title = LocalizableResourceUtils.getLocalizedString("policy_settings_title", R.string.policy_settings_title)

        }

        // The layout must be inflated before the findViewById calls below, or they find nothing
        // and the TextView uses fail.
        setContentView(R.layout.policy_setting_activity)

        val footer = findViewById<TextView>(R.id.policy_setting_footer)
        // LinkMovementMethod lets link spans inside the footer text respond to taps.
        footer.movementMethod = LinkMovementMethod.getInstance()

        supportFragmentManager.beginTransaction().replace(R.id.policy_content, PolicySettingsFragment()).commit()


        val topTextView = findViewById<TextView>(R.id.policy_setting_header)

        topTextView.text = LocalizableResourceUtils.getLocalizedString("policy_setting_top")
        footer.text = LocalizableResourceUtils.getLocalizedString("policy_setting_footer")
        footer.setOnClickListener {
            // The URL is read at click time, so it reflects the configuration current at that
            // moment rather than when the screen was created.
            val policyURL = ConfigurationRepository.getNomadConfigurationProvider().currentConfig.privacyURL

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(policyURL))
            startActivity(browserIntent)
        }

    }
}
