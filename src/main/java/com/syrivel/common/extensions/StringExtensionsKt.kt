/*
 * String helpers for regex extraction, SQL quote escaping and unescaping, URL parsing with a
 * default scheme, and basic HTML entity decoding; a null receiver yields an empty string.
 */
@file:JvmName("StringExtensionsKt")

package com.syrivel.common.extensions

import android.net.Uri
import java.util.regex.Pattern

/**
 * Returns the first match, so "abc123def" with "\\d+" gives "123"; no match or a null pattern
 * gives "".
 */
fun String?.extract(regExp: String?): String {
    var result = ""

    if(this == null)
        return result

    val pattern: Pattern? = regExp?.toRegex()?.toPattern()
    val matcher = pattern?.matcher(this)
    matcher?.takeIf { it.find() }?.let{
        result = it.group()
    }

    return result
}

fun String?.escapeSql(): String {

    val input = this ?: return ""

    // Backslashes are doubled first, so the backslashes added for quotes are not doubled again.
    var output = input.replace("\\", "\\\\")
    output = output.replace("\"", "\\\"")
    output = output.replace("'", "''")

    return output
}

fun String?.unescapeSql(): String {

    val input = this ?: return ""

    var output = input.replace("\\\\", "\\")
    output = output.replace("\\\"", "\"")
    output = output.replace("''", "'")

    return output
}

fun String.isNotEmptyBridge(): Boolean {
    return this.isNotEmpty()
}

fun String.parseUrl(): Uri {
    return if(!this.startsWith("http://", true) && !this.startsWith("https://", true))
        Uri.parse("http://$this")
    else
        Uri.parse(this)
}

/**
 * "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
 */
fun String.unescapeHtml() = this
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&amp;", "&")
