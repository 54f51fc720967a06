/*
 * Talks to the sign-in service over HTTP. A lazily built Retrofit client, whose base URL comes
 * from the community configuration, serves the token checks and the register-and-login call. Each
 * of these logs any exception and returns null instead of throwing. A separate raw OkHttp request
 * fetches a given URL and reports back through callbacks. The edition code, stored token and
 * provider id are read on each call.
 */
package com.syrivel.features.login.data.remote

import com.syrivel.common.edition.EditionValues
import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.common.util.InstallationUtils
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.features.login.data.remote.response.LoginResponse
import com.syrivel.features.login.data.remote.response.TokenStateResponse
import com.syrivel.network.ServiceException
import com.syrivel.network.bodyOrNull
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.getLegacyHttpClient
import com.syrivel.sharedpreferences.repository.LoginPreferences
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response as OkHttpResponse
import org.koin.core.component.KoinComponent
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber
import java.io.IOException

object OAuthRetrofitDataSource : KoinComponent {

    /**
     * Built on first use, so the configured URL is read once; later configuration changes do not
     * reach this client.
     */
    private val api by lazy {
        val restUrl: String = ConfigurationRepository.getCommunityConfigurationProvider().currentConfig.oauthRegisterUrl
        Retrofit.Builder()
               .baseUrl(restUrl.ensureEndsWithTrailingSlash())
               .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi).asLenient())
               .client(getLegacyHttpClient())
               .build()
               .create(LoginRegistrationApi::class.java)
    }

    suspend fun getCredentialState(): String? {
        return try {
            val result = api.checkToken(LoginPreferences.token,
                    LoginPreferences.providerId, EditionValues.editionCode)
            (result.takeIf { it.isSuccessful })?.bodyOrNull<TokenStateResponse>()?.credentialState
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    fun callOAuthService(url: String, onResponse: ((OkHttpResponse) -> Unit),
                         onFailure: ((Exception) -> Unit)) {
        try {
            val okHttpClient = getLegacyHttpClient()
            val request = Request.Builder()
                    .url(url)
                    .build()
            // With enqueue, the callbacks run on an OkHttp background thread, not on the caller's
            // thread; the onResponse callback receives the open response and must close it.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: OkHttpResponse) {
                    onResponse.invoke(response)
                }

                override fun onFailure(call: Call, e: IOException) {
                    onFailure.invoke(e)
                }
            })
        } catch (e: Exception) {
            // An invalid URL makes Request.Builder throw before enqueue is reached, and that error
            // also goes to onFailure.
            Timber.e(e)
            onFailure.invoke(e)
        }
    }

    suspend fun getTokenState(token: String, providerId: String): Response<TokenStateResponse>? {
        try {
            val authResponse = api.checkToken(token,
                    providerId, EditionValues.editionCode)
            // Here success means bodyOrNull yields a body, whatever the status code; otherwise the
            // error body text, or a fixed message, becomes a ServiceException that the catch turns
            // into null.
            return authResponse.takeIf { it.bodyOrNull<TokenStateResponse>() != null }
                       ?: throw ServiceException(authResponse.errorBody()?.string()
                                                 ?: "Error while trying to log in")
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }

    suspend fun registerAndLogin(providerId: String): LoginResponse? {
        try {
            // A missing installation id is sent as an empty login string.
            val authResponse = api.login(EditionValues.editionCode,
                    providerId, InstallationUtils.getId() ?: "")
            // The thrown exception is only logged, so callers see just null and never the message
            // that names the provider id.
            return authResponse.bodyOrNull<LoginResponse>()
                       ?: throw (ServiceException(authResponse.errorBody()?.string()
                                                  ?: ("Error on doAutoLoginRegister: $providerId ${InstallationUtils.getId()
                                                  ?: ""}")))
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }
}
