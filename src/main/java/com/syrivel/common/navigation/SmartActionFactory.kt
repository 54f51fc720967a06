/*
 * Asks the app's navigation receiver, injected by name through Koin, to open the session detail
 * page by broadcasting an explicit GO_TO intent that carries the session id.
 */
package com.syrivel.common.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class SmartActionFactory : KoinComponent {
    /**
     * Only the receiver's runtime class is used here, to make the broadcast explicit; the instance
     * itself is never called.
     */
    private val navigationBroadcastReceiver: BroadcastReceiver by inject(qualifier = named("AndroidNavigationBroadcast"))

    fun openSessionDetailPage(context: Context, id: String) {
        val targetIntent = Intent(context, navigationBroadcastReceiver::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = "com.syrivel.android.intent.GO_TO"
            // The parameter name and its value travel as separate extras, next to PAGE_KEY set to
            // sessionDetail.
            putExtra("targetParameterName", "id")
            putExtra("targetParameterValue", id)
            putExtra("PAGE_KEY", "sessionDetail")
            putExtra("com.syrivel.intent.STICKY", true)
        }

        // Delivery is asynchronous, so this returns before the receiver runs.
        context.sendBroadcast(targetIntent)
    }
}
