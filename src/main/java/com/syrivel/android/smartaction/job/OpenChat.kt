/*
 * Broadcasts a navigation intent that opens the chat at the given URL. A null or empty URL is
 * logged as an error and shown to the user in a long toast, and no broadcast is sent.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.smartaction.android.SmartActionException
import timber.log.Timber

/**
 * Open chat. Send a broadcast with an URl to the targeted url.
 */
class OpenChat(private val targetUrl: String?) : SmartActionJob {
    override fun execute(context: Context, extras: Bundle) {
        if (targetUrl.isNullOrEmpty()) {
            Timber.e(SmartActionException("URL is not valid"))
            Toast.makeText(context, "URL is not valid", Toast.LENGTH_LONG).show()
            return
        }

        val intent = NavigationIntentFactory.buildGoToChatIntent(context, targetUrl)
        context.sendBroadcast(intent)
    }
}
