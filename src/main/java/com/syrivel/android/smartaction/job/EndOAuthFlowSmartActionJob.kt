/*
 * Completes an OAuth login from a smart-action parameter string. If a user is already logged in,
 * it shows a toast and stops. Otherwise it parses the parameters: on success it passes token,
 * provider ID and community token to the login provider, and on failure it logs and shows a
 * technical-error toast. The bundle entry point delegates to the context-only one.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.android.smartaction.SmartActionURLParser
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.atouch.plugin.login.LoginComponent
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.sharedpreferences.repository.LoginPreferences

import timber.log.Timber

class EndOAuthFlowSmartActionJob(private val param: String) : SmartActionJob {
    override fun execute(context: Context) {

        if (LoginPreferences.isLogged) {
            StackManager.currentActivity?.showToast(
                LocalizableResourceUtils.getLocalizedString("user_already_logged_in"),
                Toast.LENGTH_LONG
            )

            return // user already logged in don't process
        }

        val parameters =
            SmartActionURLParser.parseParametersPutStandardID(param)

        // String?.toBoolean is true only for "true" in any case, so a missing or other value
        // counts as failure.
        val success = parameters["success"].toBoolean()

        if (success) {
            LoginComponent.provider.endOAuthFlow(
                parameters["token"],
                parameters["login_provider_id"],
                parameters["community_token"]
            )
        } else {
            // Only the keys are logged, so token values stay out of the log.
            Timber.e("Login failed: param keys: ${parameters.keys}")
            StackManager.currentActivity?.showToast(
                LocalizableResourceUtils.getLocalizedString("login_message_technical_error"),
                Toast.LENGTH_LONG
            )
        }

    }

    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
