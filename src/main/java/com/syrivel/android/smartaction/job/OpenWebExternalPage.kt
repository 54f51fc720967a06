/*
 * Opens a URI in whichever external app handles ACTION_VIEW. When the URI contains a placeholder,
 * it is first swapped for the community OAuth token. An open-web statistic is then recorded with
 * the unmodified URI, so the placeholder text, not the token, is what gets logged.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.features.login.domain.utils.LoginUtils
import com.syrivel.features.statistics.StatisticBridge
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import com.syrivel.statistics.data.model.StatisticEvents

class OpenWebExternalPage(val uri: Uri) : SmartActionJob {

    private val tokenParameter: String = "sherpa365token"

    override fun execute(context: Context, extras: Bundle) {
        // Every occurrence of the placeholder is replaced. The first lambda given to
        // doAfterAuthentication substitutes the stored community token, and the second substitutes
        // the literal text "null"; either way the page is opened.
        if (uri.toString().contains(tokenParameter)) {
            LoginUtils.doAfterAuthentication(context, {
                val url = uri.toString().replace(tokenParameter, OAuthPreferences.communityOAuthToken)
                openPage(context, Uri.parse(url))
            }, {
                val url = uri.toString().replace(tokenParameter, "null")
                openPage(context, Uri.parse(url))
            })
        } else {
            openPage(context, uri)
        }
        // stats
        StatisticBridge.sendFromCurrentPage(StatisticEvents.OPEN_WEB, uri.toString())
    }

    private fun openPage(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context requires this flag.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = uri
        context.startActivity(intent)
    }
}
