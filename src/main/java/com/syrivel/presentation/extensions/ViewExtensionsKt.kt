/*
 * Kotlin extensions that set a View's visibility, either directly or from a Boolean.
 */
@file:JvmName("ViewExtensionsKt")

package com.syrivel.presentation.extensions

import android.view.View

/**
 * When show is false, the hidden state comes from mode, which defaults to GONE.
 */
fun View.showOrHide(show: Boolean, mode: Mode = Mode.GONE) {
    visibility = if (show) View.VISIBLE else mode.value
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}
