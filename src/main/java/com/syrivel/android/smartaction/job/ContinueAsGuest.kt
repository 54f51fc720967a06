/*
 * Closes the activity that StackManager reports as current; if it reports none, the safe call
 * makes the job do nothing.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.atouch.infrastructure.android.StackManager

class ContinueAsGuest : SmartActionJob {
    override fun execute(context: Context, extras: Bundle) {
        // Finish current activity
        StackManager.currentActivity?.finish()
    }
}
