/*
 * OkHttp interceptor that copies each request and adds a JSON content type, a Bearer authorization
 * header and the client user agent before proceeding. The token is read from OAuthPreferences on
 * every call.
 */
package com.syrivel.network.interceptor

import com.syrivel.network.util.CLIENT_USER_AGENT
import com.syrivel.sharedpreferences.repository.OAuthPreferences

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ChatInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder().apply {
                // addHeader appends, so a header already on the request stays next to this one.
                addHeader("Content-Type", "application/json")
                addHeader("Authorization", "Bearer ${OAuthPreferences.chatOAuthToken}")
                addHeader("User-Agent", CLIENT_USER_AGENT)
            }.build()

            chain.proceed(newRequest)
        } catch (e: Exception) {
            // Non-IO failures are wrapped, so every failure leaves as an IOException, matching
            // @Throws.
            throw if (e is IOException) e else IOException(e)
        }
    }
}
