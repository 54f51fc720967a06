/*
 * Locales are matched to pattern sets by exact Locale equality, so a locale such as fr_CA matches
 * no key and falls back to the English default.
 */
@file:JvmName("DateFormatsKt")

package com.syrivel.data.utils

import java.util.Locale

val DEFAULT_DATE_FORMATTING_FORMATS = EnglishGlobalDateFormats()
val DATE_FORMATTING_FORMATS = mapOf(
    Locale.ENGLISH to EnglishGlobalDateFormats(),
    Locale.FRENCH to FrenchGlobalDateFormats(),
    Locale.FRANCE to FrenchOfFranceDateFormats()
)

fun Locale.getDateFormats(): EnglishGlobalDateFormats {
    return DATE_FORMATTING_FORMATS[this] ?: DEFAULT_DATE_FORMATTING_FORMATS
}
