/*
 * OkHttp interceptor that adds a UTF-8 JSON content type, the stored community token as a raw
 * jwt-token header and the client user agent to each request. The token is read on every call, and
 * failures are logged before they are rethrown.
 */
package com.syrivel.network.interceptor

import com.syrivel.network.util.CLIENT_USER_AGENT
import com.syrivel.sharedpreferences.repository.OAuthPreferences

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class CommunityInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder().apply {
                addHeader("Content-Type", "application/json; charset=utf-8")
                addHeader("jwt-token", OAuthPreferences.communityOAuthToken)
                addHeader("User-Agent", CLIENT_USER_AGENT)
            }.build()

            chain.proceed(newRequest)
        } catch (e: Exception) {
            // Logging happens before the rethrow, so the failure is recorded even if a caller
            // swallows the IOException.
            Timber.e(e)
            throw if (e is IOException) e else IOException(e)
        }
    }
}
