package com.syrivel.android.geolocation.telmeno.preference

import android.os.Bundle

import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.setting.BaseSettingsActivity

/**
 * Geolocation settings, opened from the geolocation entry of the settings screen.
 */
class GeolocationSettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = EditionPackageResources.instance.tone8
        title = LocalizableResourceUtils.getLocalizedString("telmeno_geolocation_preference_title")

        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, GeolocationSettingsFragment())
        }.commit()
    }
}
