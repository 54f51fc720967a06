/*
 * Splits a colon-separated parameter into page, tab and a third field, builds a navigation intent
 * from them, attaches the caller's extras and broadcasts it. A null parameter only logs an error.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.smartaction.android.SmartActionException
import timber.log.Timber

class OpenTab(private val parameter: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        if (parameter != null) {
            // Up to three fields are read. Missing ones become empty strings and any past the
            // third are ignored, so "home:news" gives "home", "news", "".
            val parameters = parameter.split(":").toTypedArray()
            val intent = NavigationIntentFactory.buildGoToPageAndTabIntent(
                context,
                if (parameters.size > 0) parameters[0] else "",
                if (parameters.size > 1) parameters[1] else "",
                if (parameters.size > 2) parameters[2] else ""
            )
            intent.putExtras(extras)
            context.sendBroadcast(intent)
        } else {
            Timber.e(SmartActionException("Cannot open tab: $parameter"))
        }
    }
}
