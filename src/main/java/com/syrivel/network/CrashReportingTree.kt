/*
 * Timber tree that forwards only warnings and above to Crashlytics, recording the throwable as an
 * exception when one is given and otherwise logging the message text.
 */
package com.syrivel.network

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

object CrashReportingTree : Timber.Tree() {

    private val IGNORED_PRIORITIES = arrayOf(Log.VERBOSE, Log.DEBUG, Log.INFO)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        if (priority in IGNORED_PRIORITIES)
            return

        // When a throwable is present, the message is dropped and only the exception reaches
        // Crashlytics.
        when {
            t != null -> crashlytics.recordException(t)
            else -> crashlytics.log(message)
        }
    }
}
