/*
 * Activity that shows SettingsFragment through the base activity's showSettings, passing it the
 * string "settings".
 */
package com.syrivel.infrastructure.android.setting

import android.os.Bundle

/**
 * App settings.
 */
class SettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSettings("settings", SettingsFragment())
    }
}
