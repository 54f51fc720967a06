/*
 * Runs a smart action that confirms a user's email with a temporary token and then, if a login
 * token is stored, logs the user in and activates the account. newInstance turns the action's
 * query string into the token, provider id and community token. execute checks the token and calls
 * the email validation use case. Its first callback hands the stored token and both ids to the
 * login-and-activate use case. Each failure path is logged through Timber or shown as a long
 * toast.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.android.R
import com.syrivel.android.community.domain.ValidateEmailUseCase
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.android.smartaction.SmartActionURLParser
import com.syrivel.atouch.domain.login.LoginListener
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.login.domain.LogUserAndActivateAccountUseCase
import com.syrivel.features.login.old.authentication.OAuthLoginListener
import com.syrivel.sharedpreferences.repository.LoginPreferences
import com.syrivel.smartaction.android.SmartActionException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class VerifyUserEmailSmartActionJob(
    private val tempToken: String?,
    val providerId: String,
    val communityToken: String
) : SmartActionJob, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so execute must run after the Koin graph is
     * started.
     */
    private val validateEmailUseCase: ValidateEmailUseCase by inject()

    override fun execute(context: Context, extras: Bundle) {
        // A null or empty token stops here, so the validation use case is never called.
        if (tempToken.isNullOrEmpty()) {
            Timber.e(SmartActionException("Temporary token has not been provided."))
            Toast.makeText(
                context,
                context.getString(R.string.email_validation_error),
                Toast.LENGTH_LONG
            ).show()
        } else {
            // The first callback carries on to login; the second logs the throwable it receives
            // and asks the user to try again.
            validateEmailUseCase(
                tempToken,
                {
                    // An empty stored token counts as missing: takeIf turns "" into null, so the
                    // run branch shows the localized login_required text instead.
                    LoginPreferences.token.takeIf { it.isNotEmpty() }?.let { providerToken ->
                        LogUserAndActivateAccountUseCase()(
                            providerToken,
                            providerId,
                            communityToken,
                            OAuthLoginListener(
                                LoginListener.emptyListener,
                                true,
                                context
                            )
                        )
                    } ?: run {
                        context.showToast(
                            LocalizableResourceUtils.getLocalizedString("login_required"),
                            Toast.LENGTH_LONG
                        )
                    }
                }, {
                    Timber.e(it)
                    context.showToast("Email has not been activated, please try again.", Toast.LENGTH_LONG)
                })
        }
    }

    companion object {
        fun newInstance(paramsString: String): VerifyUserEmailSmartActionJob {
            // Keys match in any case and values are kept as written. For "a?id=ab&x=1" the id is
            // "ab"; a missing key gives a null id or an empty value.
            val query = paramsString.substringAfter('?')
            // When paramsString has no '?', substringAfter returns it whole, so
            // "id=t1&community_token=c" still parses.
            val params = SmartActionURLParser.parseParameters(query)
            // The id stays nullable so execute can reject it; the other two values fall back to
            // "".
            val id = params["id"]
            val providerId = params["login_provider_id"].orEmpty()
            val communityToken = params["community_token"].orEmpty()
            // Puts the whole query in the Crashlytics log, so a later crash report carries these
            // parameters.
            FirebaseCrashlytics.getInstance()
                .log("VerifyUserEmail: params=$query")
            return VerifyUserEmailSmartActionJob(id, providerId, communityToken)
        }
    }
}
