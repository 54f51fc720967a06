/*
 * Shows the message as a long toast. A null or empty message shows nothing, and the Bundle
 * overload ignores extras and delegates.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.smartaction.SmartActionJob

/**
 * Display a toast message.
 *
 * @param message The text to display.
 */
class ToastSmartActionJob(private val message: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) = execute(context)

    override fun execute(context: Context) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
