/*
 * Opens a participant's profile screen in a new task from a user UID, or logs a warning when the
 * UID is null or empty.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.smartaction.SmartActionJob
import timber.log.Timber

/**
 * Open a participant profile detail.
 */
class ParticipantDetail(private val userUid: String?) : SmartActionJob {

    /**
     * takeIf yields null for a null or empty UID, which falls to the Elvis branch. startActivity
     * returns Unit, which is non-null, so a successful launch skips the warning.
     */
    override fun execute(context: Context, extras: Bundle) = userUid.takeIf { !it.isNullOrEmpty() }?.let { uid ->
        val intent = ProfileActivity.getProfileIntent(context, uid)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } ?: Timber.w("Unable to open profile: Provided user UID is null or empty.")
}
