package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory

/**
 * Go to a specific page in Home
 *
 * @param pageId Page ID to display
 * @param tabId Tab ID to select to display the given page
 */
class GoToHome(
    private val pageId: String? = null,
    private val tabId: String? = null
) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        // An empty pageId counts as absent. In that case tabId is ignored and the plain home
        // intent is built.
        val intent = if (pageId.isNullOrEmpty()) {
            NavigationIntentFactory.buildGoToHomePageIntent(context)
        } else {
            NavigationIntentFactory.buildGoToHomePageIntent(
                context,
                pageId,
                tabId
            )
        }
        // This is sent as a broadcast rather than started, so it only takes effect if a receiver
        // handles it.
        context.sendBroadcast(intent)
    }
}
