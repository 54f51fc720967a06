package com.syrivel.infrastructure.android.setting

import android.os.Bundle
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

/**
 * Agenda reminder settings, opened from the settings screen.
 */
class AgendaSettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = EditionPackageResources.instance.tone8
        title = LocalizableResourceUtils.getLocalizedString("notification_agenda_checkbox_title")

        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, AgendaSettingsFragment())
        }.commit()
    }
}
