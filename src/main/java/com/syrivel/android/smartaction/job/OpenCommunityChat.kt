/*
 * Opens the community messaging home for the logged-in community user. Login status comes only
 * from whether the stored community token uid is non-empty. The bundle overload ignores its extras
 * and takes the same path as the context-only variant.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.R
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.home.MessagingHomeActivity
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.sharedpreferences.repository.OAuthPreferences

/**
 * Open the community chat page. The activity is launch in [MessagingHomeActivity]
 * A toast is shown if the user is not logged
 *
 */
class OpenCommunityChat : SmartActionJob {

    override fun execute(context: Context) {
        if (OAuthPreferences.CommunityToken.uid.isNotEmpty()) {
            val userUid = OAuthPreferences.CommunityToken.uid
            val intent =
                MessagingHomeActivity.newIntent(context, NetworkCommunityUser(userUid))
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the given context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // An empty uid means no community login, so a localized login-required message is
            // shown instead.
            Toast.makeText(context, context.getText(R.string.login_required), Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
