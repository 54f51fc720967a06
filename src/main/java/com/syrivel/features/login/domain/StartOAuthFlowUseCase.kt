/*
 * Starts an OAuth login for a provider id on a coroutine and routes the repository's success
 * callback. It either broadcasts a smart action intent for the Location target or opens the in-app
 * web view. Failures reach listener.handleError, whether the repository reports them or they are
 * thrown.
 */
package com.syrivel.features.login.domain

import android.content.Context
import com.syrivel.common.edition.EditionValues
import com.syrivel.features.login.data.OAuthRepository
import com.syrivel.features.login.old.authentication.OAuthLoginProvider
import com.syrivel.features.login.presentation.OAuthInternalWebViewActivity
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers

class StartOAuthFlowUseCase(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    operator fun invoke(context: Context, providerId: String, listener: OAuthLoginProvider) {
        // Each call builds a fresh scope. The handler turns any uncaught exception from the
        // launched block into handleError.
        CoroutineScope(
            defaultDispatcher + CoroutineExceptionHandler { _, _ -> listener.handleError() }
        ).launch {
            // A 303 redirect to an edition deep link is handled as a smart action, anything else opens the web view
            val onSuccess = { url: String, headers: Headers, code: Int ->
                val target = headers["Location"] ?: ""
                if (code == 303 && target.startsWith(EditionValues.editionCode)) {
                    context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(target))
                } else {
                    // For example, a 200 response opens the web view on the callback's url, not on
                    // the Location header.
                    context.startActivity(OAuthInternalWebViewActivity.newIntent(context, url))
                }
            }
            OAuthRepository.startOAuthFlow(providerId, onSuccess, listener::handleError)
        }
    }
}
