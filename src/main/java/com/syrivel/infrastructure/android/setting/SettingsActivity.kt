package com.syrivel.infrastructure.android.setting

import android.os.Bundle
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

/**
 * App settings.
 */
class SettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = EditionPackageResources.instance.tone8
        title = LocalizableResourceUtils.getLocalizedString("settings")

        // Replace, not add, so a restored fragment after recreation is swapped out rather than
        // stacked under a new one.
        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, SettingsFragment())
        }.commit()
    }
}
