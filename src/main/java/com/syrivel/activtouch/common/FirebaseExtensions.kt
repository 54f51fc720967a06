package com.syrivel.activtouch.common

import com.google.firebase.crashlytics.FirebaseCrashlytics

// Saves a Crashlytics log event, ignoring an IllegalStateException from Crashlytics
fun tryLogCrashlytics(message: String) {
    // Callers never see that exception; the message is then simply lost.
    try {
        FirebaseCrashlytics.getInstance().log(message)
    } catch (e: IllegalStateException) { }
}
