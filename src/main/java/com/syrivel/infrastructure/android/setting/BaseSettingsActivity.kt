package com.syrivel.infrastructure.android.setting

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

/**
 * Base of the settings screens: an action bar with an up arrow that closes the screen.
 */
open class BaseSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Shows [fragment] under the localized title [titleKey], the status bar in the edition's tone.
     * Replace, not add, so a restored fragment after recreation is swapped out rather than stacked
     * under a new one.
     */
    protected fun showSettings(titleKey: String, fragment: Fragment) {
        window.statusBarColor = EditionPackageResources.instance.tone8
        title = LocalizableResourceUtils.getLocalizedString(titleKey)
        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, fragment)
        }.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
