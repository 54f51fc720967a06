package com.syrivel.userdatasync

import android.content.Context
import android.widget.Toast
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.infrastructure.android.view.utils.LogoutUtils

/**
 * Handle a failed credential check.
 *
 * Display the required message to the user, clear the user data saved locally and log out.
 *
 * @param context application's context
 * @param errorMessage error message to display to the user
 */
fun processOnCredentialCheckFailed(context: Context, errorMessage: String) {
    // An empty message only skips the toast; local data is still cleared and logout still runs.
    if (errorMessage.isNotEmpty()) {
        context.showToast(errorMessage, Toast.LENGTH_LONG)
    }
    // Clear login data saved locally
    UserDataSyncLauncher.launchClearDataSync("INVALID_CREDENTIAL")
    // performs logout
    LogoutUtils(null).finalizeLogout()
}
