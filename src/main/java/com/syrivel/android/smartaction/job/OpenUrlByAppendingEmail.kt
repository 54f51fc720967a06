/*
 * Opens a URL in an authenticated web view through an intent that NavigationIntentFactory builds
 * to append the user's email, forwarding the caller's extras. Unlike OpenURL and
 * OpenURLWithAuthentication, a null or empty URL only logs and shows no toast.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.smartaction.android.SmartActionException
import timber.log.Timber

/**
 * smartaction to open an url by appending the user's email
 */
class OpenUrlByAppendingEmail(private val targetUrl: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        if (targetUrl.isNullOrEmpty()) {
            Timber.e(SmartActionException("Url is not valid: $targetUrl"))
        } else {
            val intent = NavigationIntentFactory.buildOpenWebViewAuthenticationAndAppendEmailIntent(context, targetUrl)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }
}
