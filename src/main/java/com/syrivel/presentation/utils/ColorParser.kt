/*
 * Turns color strings into ARGB ints with Color.parseColor and caches each successful result in a
 * map keyed by the input string. Null, empty and unrecognized strings return the grey default.
 */
package com.syrivel.presentation.utils

import android.graphics.Color
import kotlin.jvm.JvmStatic
import timber.log.Timber

object ColorParser {
    val DEFAULT_COLOR = Color.parseColor("grey")

    private val COLORS = mutableMapOf<String, Int>()

    @JvmStatic
    fun parseColor(color: String?): Int {
        return when {
            color.isNullOrEmpty() -> DEFAULT_COLOR
            else -> try {
                COLORS[color] ?: Color.parseColor(color).also {
                    COLORS[color] = it
                }
            } catch (exception: IllegalArgumentException) {
                // Failures are not cached, so a bad string is parsed and logged again on every
                // call.
                Timber.e(IllegalArgumentException("Color \"$color\" is not recognized"))
                DEFAULT_COLOR
            }
        }
    }
}
