/*
 * Keeps the two GDPR flags as booleans in the edition shared preferences through BoolPreference
 * delegates, and takes the Android Context from Koin.
 */
package com.syrivel.editionsmanager.utils

import android.content.Context
import android.content.SharedPreferences

import com.syrivel.editionsmanager.R
import com.syrivel.sharedpreferences.BoolPreference
import com.syrivel.sharedpreferences.repository.AppPreferences

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object GdprPreferences : KoinComponent {
    private const val HAS_BEEN_DISPLAYED = "GDPR_HAS_BEEN_DISPLAYED"

    private const val PERMISSION_STATISTIC_SEND = "GDPR_PERMISSION_STATISTIC_SEND"

    /**
     * Passed as a provider lambda, so fetching the preferences is left to BoolPreference instead
     * of being done when the object initialises.
     */
    private val preferences: () -> SharedPreferences = { AppPreferences.getEditionSharedPreferences() }

    private val context : Context
        get() = get()

    /**
     * The default comes from a boolean resource that is read once, when this object initialises,
     * so Koin must already provide a Context by then.
     */
    var permission : Boolean by BoolPreference(key = PERMISSION_STATISTIC_SEND,
        defaultValue = context.resources.getBoolean(R.bool.gdpr_permission_statistic_default_value),preferencesProvider =  preferences)

    /**
     * Defaults to false, so the GDPR screen counts as not yet shown until true is stored.
     */
    var hasBeenDisplayed  : Boolean by BoolPreference(key = HAS_BEEN_DISPLAYED,
        defaultValue = false, preferencesProvider = preferences)
}
