/*
 * Stores the user's chosen Locale as a string under USER_LOCALE in AppPreferences, converting in
 * both directions with LocaleUtils.
 */
package com.syrivel.sharedpreferences.data

import com.syrivel.common.util.LocaleUtils.localeToString
import com.syrivel.common.util.LocaleUtils.toLocale
import com.syrivel.sharedpreferences.repository.AppPreferences
import java.util.Locale

object LocalePreferences {

    private const val PARAM_USER_LOCALE = "USER_LOCALE"

    /**
     * Reading falls back to defaultLocale when the stored string is missing or empty, so with
     * nothing saved this returns Locale.ENGLISH.
     */
    var currentLocale: Locale
        set(value) {
            val editor = AppPreferences.get().edit()
            editor.putString(PARAM_USER_LOCALE, value.localeToString()).apply()
            editor.apply()
        }
        get() = AppPreferences.get().getString(PARAM_USER_LOCALE, "")
            .let { if (!it.isNullOrEmpty()) it.toLocale() else defaultLocale() }

    /**
     * Returns the raw stored string, or "unknown" when the key is absent, with no English fallback
     * like the one currentLocale applies.
     */
    val userLocale: String?
        get() = AppPreferences.get().getString(PARAM_USER_LOCALE, "unknown")

    private fun defaultLocale() = Locale.ENGLISH
}
