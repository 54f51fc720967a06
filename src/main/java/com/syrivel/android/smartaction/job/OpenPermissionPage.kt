/*
 * Starts the location permission activity as a new task, so it can be launched from a non-activity
 * context. The bundle overload ignores its extras and delegates to the context-only variant.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.features.map.permission.presentation.LocationPermissionActivity

/**
 * Open the [LocationPermissionActivity].
 */
class OpenPermissionPage : SmartActionJob {

    override fun execute(context: Context) {
        val intent = Intent(context, LocationPermissionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
