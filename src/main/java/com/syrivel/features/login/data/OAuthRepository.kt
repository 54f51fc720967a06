/*
 * A singleton that sits in front of OAuthRetrofitDataSource, turns its network results into
 * caller-supplied callbacks and keeps login state in LoginPreferences. Token-state lookups feed
 * two paths: startOAuthFlow follows the returned authUrl, and isAuthenticated checks the returned
 * credential state. Null results from the data source go to the failure callbacks instead of being
 * thrown. logout clears preferences, the community token and web cookies.
 */
package com.syrivel.features.login.data

import android.webkit.CookieManager
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.atouch.infrastructure.android.service.OAuthCredential
import com.syrivel.features.login.data.remote.OAuthRetrofitDataSource
import com.syrivel.features.login.data.remote.response.LoginResponse
import com.syrivel.features.login.data.remote.response.TokenStateResponse
import com.syrivel.sharedpreferences.repository.LoginPreferences
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object OAuthRepository : KoinComponent {

    private val communityRepository by inject<CommunityRepository>()

    /**
     * Blocks the calling thread until the request finishes; a non-null state is saved to
     * LoginPreferences before it is returned.
     */
    fun getCredentialState(): String? = runBlocking {
        val credentialState = OAuthRetrofitDataSource.getCredentialState()
        credentialState?.apply { LoginPreferences.credentialState = this }
    }

    suspend fun startOAuthFlow(
        providerId: String,
        onCheckSuccess: (String, Headers, Int) -> Unit,
        onCheckFailed: () -> Unit,
    ) {
        // An empty token is sent to fetch the authorization URL; a missing response, body or
        // authUrl all end in onCheckFailed.
        OAuthRetrofitDataSource.getTokenState(token = "", providerId = providerId)?.body()?.authUrl
            ?.let {
                OAuthRetrofitDataSource.callOAuthService(
                    url = it,
                    onResponse = { response ->
                        response.use { res ->
                            onCheckSuccess(
                                it, res.headers,
                                res.code
                            )
                        }
                    },
                    onFailure = { onCheckFailed() }
                )
            } ?: onCheckFailed()
    }

    suspend fun registerAndLogin(
        providerId: String,
        onLoginSuccess: (LoginResponse) -> Unit,
        onLoginFailed: () -> Unit
    ) {
        // A null result means failure; otherwise the whole LoginResponse goes to onLoginSuccess.
        OAuthRetrofitDataSource.registerAndLogin(providerId = providerId)?.run { onLoginSuccess(this) } ?: onLoginFailed()
    }

    suspend fun isAuthenticated(
        token: String,
        providerId: String,
        onCheckSuccess: (TokenStateResponse, Headers, Int) -> Unit,
        onCheckFailed: () -> Unit,
        onInitializationFailed: (Exception) -> Unit
    ) {
        // No response at all counts as an initialization failure, while a missing body or an
        // unauthenticated credential state is an ordinary check failure.
        OAuthRetrofitDataSource.getTokenState(token, providerId)
            ?.let {
                it.body()
                    ?.takeIf { tokenState -> OAuthCredential.isAuthenticated(tokenState.credentialState) }
                    ?.run { onCheckSuccess(this, it.headers(), it.code()) }
                    ?: onCheckFailed()
            }
            ?: onInitializationFailed(Exception("No response received"))
    }

    fun logout() {
        LoginPreferences.clear()
        communityRepository.setToken(null)
        // Cookie removal runs asynchronously; its callback only logs when it completes.
        CookieManager.getInstance().removeAllCookies { Timber.d("Cookies cleaned.") }
    }

}
