/*
 * Char and String overloads return the text after the first delimiter match, or
 * missingDelimiterValue (by default the whole string) when there is no match; "en_US" after '_'
 * gives "US".
 */
package com.syrivel.common.util

fun String.substringAfter(
    delimiter: Char,
    missingDelimiterValue: String = this,
    ignoreCase: Boolean = false
): String {
    val index = this.indexOf(delimiter, ignoreCase = ignoreCase)
    return if (index != -1) this.substring(index + 1, this.length) else missingDelimiterValue
}

fun String.substringAfter(
    delimiter: String,
    missingDelimiterValue: String = this,
    ignoreCase: Boolean = false
): String {
    val index = this.indexOf(delimiter, ignoreCase = ignoreCase)
    return if (index != -1) this.substring(index + delimiter.length, this.length) else missingDelimiterValue
}
