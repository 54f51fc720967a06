/*
 * Registers and logs in the user for a provider through OAuthRepository inside a new coroutine
 * scope. On success it sets OAuthLoginProvider.silent, stores the community token in
 * communityRepository, and broadcasts a smart-action navigation intent built from the login's
 * end-flow URL. On login failure, or if an exception escapes, it calls listener.cleanState.
 */
package com.syrivel.features.login.domain

import android.content.Context
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.features.login.data.OAuthRepository
import com.syrivel.features.login.old.authentication.OAuthLoginProvider
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * communityRepository is where a successful login's community token is stored. The dispatcher
 * defaults to Dispatchers.Main.
 */
class RegisterAndLogUserUseCase(
    internal val communityRepository: CommunityRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    operator fun invoke(context: Context, providerId: String, listener: OAuthLoginProvider) {
        // An exception escaping the launched block ends in cleanState, the same as onLoginFailed.
        CoroutineScope(
            defaultDispatcher +
                    CoroutineExceptionHandler { _, _ ->
                        listener.cleanState()
                    }).launch {
            // Setting silent writes a flag shared through OAuthLoginProvider's companion. It
            // happens before the token is stored and before the navigation broadcast is sent.
            OAuthRepository.registerAndLogin(providerId,
                onLoginSuccess = { loginResponse ->
                    OAuthLoginProvider.silent = true
                    communityRepository.setToken(loginResponse.communityToken)
                    context.sendBroadcast(
                        NavigationIntentFactory.newSmartActionIntent(loginResponse.endFlowUrl)
                    )
                }, onLoginFailed = {
                    listener.cleanState()
                })
        }
    }
}
