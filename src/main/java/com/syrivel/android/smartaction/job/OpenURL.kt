/*
 * Opens a URL in the app's internal web view activity, or logs an error and shows a toast when the
 * URL is null or empty.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.gui.InternalWebViewActivity
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.smartaction.android.SmartActionException
import timber.log.Timber

class OpenURL(private val targetUrl: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        if (targetUrl.isNullOrEmpty()) {
            Timber.e(SmartActionException("Url is not valid: $targetUrl"))
            Toast.makeText(context, "URL is not valid", Toast.LENGTH_LONG).show()
        } else {
            context.startActivity(InternalWebViewActivity.newIntent(context, url, false, InternalWebViewActivity::class.java))
        }
    }

    private val url: Uri inline get() = Uri.parse(targetUrl?.substringAfter("&url=") ?: "")
}
