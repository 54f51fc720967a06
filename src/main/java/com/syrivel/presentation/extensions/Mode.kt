/*
 * Maps the two hidden visibility states to their View constants.
 */
package com.syrivel.presentation.extensions

import android.view.View

enum class Mode(val value: Int) {
    GONE(View.GONE),
    INVISIBLE(View.INVISIBLE)
}
