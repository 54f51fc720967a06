/*
 * Opens the URL through an authenticated web view intent built by NavigationIntentFactory and
 * carries the caller's extras. A null or empty URL is logged and reported to the user with a toast
 * instead.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.smartaction.android.SmartActionException
import timber.log.Timber

class OpenURLWithAuthentication(private val targetUrl: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        // isNullOrEmpty smart-casts targetUrl to non-null in the else branch, which lets it be
        // passed straight to the factory.
        if (targetUrl.isNullOrEmpty()) {
            Timber.e(SmartActionException("Url is not valid: $targetUrl"))
            Toast.makeText(context, "URL is not valid", Toast.LENGTH_LONG).show()
        } else {
            val intent = NavigationIntentFactory.buildOpenWebViewAuthenticationIntent(context, targetUrl)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }
}
