/*
 * Parses strings to numbers, logging any NumberFormatException and returning zero instead; both
 * "abc" and "" yield 0, 0.0 or 0F.
 */
@file:JvmName("NumberExtensionsKt")

package com.syrivel.common.extensions

import timber.log.Timber

fun String.toIntSafe(): Int {
    return try {
        this.toInt()
    }catch (e: NumberFormatException){
        Timber.e(e)
        0
    }
}

fun String.toDoubleSafe(): Double {
    return try {
        this.toDouble()
    }catch (e: NumberFormatException){
        Timber.e(e)
        0.0
    }
}

fun String.toFloatSafe(): Float {
    return try {
        this.toFloat()
    }catch (e: NumberFormatException){
        Timber.e(e)
        0F
    }
}
