package com.syrivel.android.geolocation.telmeno.preference

import android.os.Bundle

import com.syrivel.infrastructure.android.setting.BaseSettingsActivity

/**
 * Geolocation settings, opened from the geolocation entry of the settings screen.
 */
class GeolocationSettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSettings("telmeno_geolocation_preference_title", GeolocationSettingsFragment())
    }
}
