package com.syrivel.infrastructure.android.setting

import android.os.Bundle

/**
 * Agenda reminder settings, opened from the settings screen.
 */
class AgendaSettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSettings("notification_agenda_checkbox_title", AgendaSettingsFragment())
    }
}
