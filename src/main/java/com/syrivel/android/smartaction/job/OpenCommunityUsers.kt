/*
 * Opens the community users list for the logged-in community user, whose uid is read from the
 * stored community token. An empty uid shows the login-required toast instead. The extras overload
 * delegates to the context-only variant and ignores its bundle.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.R
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.home.users.CommunityUsersActivity
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.sharedpreferences.repository.OAuthPreferences

/**
 * Display in CommunityUsersActivity.
 * The user must be logged to the community. Otherwise a toast is shown.
 */
class OpenCommunityUsers : SmartActionJob {
    override fun execute(context: Context) {
        if (OAuthPreferences.CommunityToken.uid.isNotEmpty()) {
            val userUid = OAuthPreferences.CommunityToken.uid
            // The uid is wrapped in a NetworkCommunityUser, the same way the community chat job
            // builds its intent.
            context.startActivity(CommunityUsersActivity.newIntent(context, NetworkCommunityUser(userUid)))
        } else {
            Toast.makeText(context, context.getText(R.string.login_required), Toast.LENGTH_LONG).show()
        }
    }

    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
