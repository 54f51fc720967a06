/*
 * Decides whether the edition selection screen must be shown. It compares the current edition code
 * with the preferred edition code from the app's string resources.
 */
package com.syrivel.editionsmanager.domain

import android.content.Context
import com.syrivel.editionsmanager.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object PreferredEditionUseCase : KoinComponent {
    /**
     * With the defaults, a call with no arguments always returns true, because an empty current
     * code forces the screen.
     */
    fun shouldNavigateToEditionSelectionScreen(
        currentEditionCode: String? = "",
        preferredEditionCode: String = get<Context>().resources.getString(R.string.preferred_edition)
    ): Boolean {
        // Without a current edition the selection screen is always shown
        if (currentEditionCode.isNullOrEmpty()) {
            return true
        }

        val valueFromManifest: String? = preferredEditionCode
        // An empty preferred code means no preference, so any existing edition is kept and the
        // screen is skipped.
        if (valueFromManifest.isNullOrEmpty()) {
            return false
        }
        // With a preference set, only a mismatch shows the screen: "A" against "B" gives true, "A"
        // against "A" gives false.
        return currentEditionCode != valueFromManifest
    }

    fun shouldNavigateToEditionSelectionScreen(currentEditionCode: String): Boolean {
        return shouldNavigateToEditionSelectionScreen(
            currentEditionCode,
            get<Context>().resources.getString(R.string.preferred_edition)
        )
    }
}
