/*
 * Validates an email temp token against the community service on a new coroutine and reports the
 * result through callbacks. If no community OAuth token is stored, it first fetches a guest token
 * for the configured community code and writes it to OAuthPreferences. It clears that token once
 * validation finishes. On success onSuccess gets the original temp token, and any exception goes
 * to onError.
 */
package com.syrivel.android.community.domain

import android.content.res.Resources
import com.syrivel.android.community.data.CommunityAccountRepository
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.ServiceException
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ValidateEmailUseCase(
    val communityRepository: CommunityRepository,
    val communityAccountRepository: CommunityAccountRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    operator fun invoke(
        tempToken: String,
        onSuccess: (token: String) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // Read once before launch, so the finally block clears only a token this call stored and
        // leaves an existing user token in place.
        val guestTokenRequired =
            OAuthPreferences.communityOAuthToken.isEmpty()

        // Any exception thrown inside the launch reaches onError through this handler, including
        // CommunityCodeNotFoundException and ServiceException.
        CoroutineScope(defaultDispatcher + CoroutineExceptionHandler { _, throwable ->
            onError(throwable)
        }).launch {
            // request a guest token before validating the email
            if (guestTokenRequired) {
                val communityCode = ConfigurationRepository
                    .getCommunityConfigurationProvider()
                    .currentConfig
                    .communityCode

                // A null guest token aborts before validation starts, so nothing is stored and the
                // finally below is never entered.
                OAuthPreferences.communityOAuthToken =
                    communityAccountRepository.getGuestToken(
                        communityCode
                    ) ?: throw CommunityCodeNotFoundException()
            }

            val response: String? = try {
                communityRepository.validateEmail(
                    tempToken
                )
            } finally {
                // Runs whether validateEmail returns or throws, so a guest token never outlives
                // this call.
                if (guestTokenRequired) {
                    // reset the token to its initial state
                    OAuthPreferences.communityOAuthToken = ""
                }
            }

            // Both null and "" count as failure; the response content is otherwise discarded.
            if (!response.isNullOrEmpty()) {
                onSuccess(
                    tempToken
                )
            } else {
                throw ServiceException(
                    "Email has not been validated"
                )
            }
        }
    }

    class CommunityCodeNotFoundException : Resources.NotFoundException()

}
