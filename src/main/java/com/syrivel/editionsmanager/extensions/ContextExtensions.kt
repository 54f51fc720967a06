package com.syrivel.editionsmanager.extensions

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.common.InvalidEditionConfiguration
import com.syrivel.common.extensions.versionCode
import com.syrivel.editionsmanager.data.remote.Edition

/**
 * Check if the installed version of the application is sufficient for the edition
 *
 * @param edition The edition to check
 */
fun Context.isAppVersionSufficient(edition: Edition): Boolean {
    // With no minimum version set, any installed version is sufficient.
    val minimumAppVersion = edition.minimumAppVersion?:return true
    // A missing store URL is recorded as a configuration error, and the check then passes.
    if(edition.storeUrl==null){
        FirebaseCrashlytics.getInstance().recordException(
            InvalidEditionConfiguration("Store url is null for $edition")
        )
        return true
    }
    return versionCode>=minimumAppVersion
}
