package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob

/**
 * Launches the application whose package name is given as parameter ("openapp"). When it is not
 * installed, its store page is opened instead.
 */
class OpenApp(private val packageName: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        val appPackage = Uri.decode(packageName.orEmpty())
        val intent = context.packageManager.getLaunchIntentForPackage(appPackage)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
