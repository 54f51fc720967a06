@file:JvmName("ToastUtilKt")

package com.syrivel.common.presentation.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Safely shows a [Toast]
 *
 * @param text A [CharSequence] to be displayed
 * @param duration How long to display the toast.
 */
fun Context.showToast(text: CharSequence, duration: Int) = showToastSafe(this, text, duration)

/**
 * Safely shows a [Toast]
 *
 * @param text A [CharSequence] to be displayed
 * @param duration How long to display the toast.
 */
fun Activity.showToast(text: CharSequence, duration: Int) = showToastSafe(this, text, duration)

/**
 * Both extension functions route here; the toast is posted to the main looper so callers may be on
 * any thread.
 */
private fun showToastSafe(
    context: Context,
    text: CharSequence,
    duration: Int,
) {
    // The catch only covers starting the coroutine, not errors thrown inside it later.
    try {
        CoroutineScope(Dispatchers.Main).launch {
            when (this) {
                is Activity -> showToast(text, duration)
                else ->
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, text, duration).show()
                    }
            }
        }
    } catch (e: NullPointerException) {
        Timber.e(e)
    }
}
