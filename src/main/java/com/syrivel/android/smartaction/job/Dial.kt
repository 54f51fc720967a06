/*
 * Builds a tel: URI from the job's parameter and starts the system dial screen in a new task.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob

/**
 * Opens the dialer with the phone number given as parameter ("openphone").
 */
class Dial(private val phoneNumber: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        // The parameter is URI-decoded first, and a null number yields a bare tel: URI.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Uri.decode(phoneNumber.orEmpty())}"))
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
