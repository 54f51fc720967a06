/*
 * Converts between Locale and language_country strings: " en_US " becomes language en and country
 * US, and a string without an underscore gets an empty country.
 */
package com.syrivel.common.util

import java.util.Locale
import kotlin.jvm.JvmStatic

object LocaleUtils {
    @JvmStatic
    val String.languageAsLocale: String
        get() = this.trim().substringBefore('_')

    @JvmStatic
    val String.countryAsLocale: String
        get() = this.trim().substringAfter('_', "")

    @JvmStatic
    fun String.toLocale(): Locale {
        return Locale(languageAsLocale, countryAsLocale)
    }

    @JvmStatic
    fun Locale.localeToString(): String {
        return "${language}_${country}"
    }
}
