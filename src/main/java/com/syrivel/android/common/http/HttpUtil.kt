/*
 * Builds and runs blocking OkHttp calls. Every request built from a URL starts in createRequest,
 * which sets the User-Agent header and the URL, and every call ends in executeRequest. The
 * getResponse overloads differ only in which client runs the request, and execute sends a
 * form-encoded POST instead of a GET. An exception raised while a call runs is not thrown to the
 * caller but comes back as a 500 response.
 */
package com.syrivel.android.common.http

import com.syrivel.network.getLegacyHttpClient
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.koin.core.component.KoinComponent

object HttpUtil: KoinComponent {

    /**
     * Read through getLegacyHttpClient on each access, so this object keeps no client of its own.
     */
    val client: OkHttpClient
        get() = getLegacyHttpClient()

    /**
     * Copies the shared client's settings through newBuilder and overrides only the connect and
     * read timeouts, both in milliseconds; for example, 5000 allows 5 s for each.
     */
    private fun getClientCustomTimeOut(timeOut: Int): OkHttpClient {
        return client.newBuilder()
            .connectTimeout(timeOut.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeOut.toLong(), TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * toMediaTypeOrNull yields null rather than throwing if this string fails to parse.
     */
    private val POST_MEDIA_TYPE = "application/x-www-form-urlencoded; charset=UTF-8".toMediaTypeOrNull()

    fun createRequest(url: String): Request.Builder {
        return Request.Builder()
            .addHeader("User-Agent", "Nomad-Android")
            .url(url)
    }

    @Throws(IOException::class)
    fun getResponse(url: String): Response {
        return executeRequest(client, createRequest(url).build())
    }

    @Throws(IOException::class)
    fun getResponse(url: String, timeOut: Int): Response {
        return executeRequest(getClientCustomTimeOut(timeOut), createRequest(url).build())
    }

    @Throws(IOException::class)
    fun getResponse(client: OkHttpClient, url: String): Response {
        return executeRequest(client, createRequest(url).build())
    }

    @Throws(IOException::class)
    fun getResponse(request: Request): Response {
        return executeRequest(client, request)
    }

    @Throws(IOException::class)
    fun execute(url: String, parameters: String): Response {
        return executeRequest(
            client,
            createRequest(url)
                .run {
                    post(parameters.toRequestBody(POST_MEDIA_TYPE))
                    build()
                }
        )
    }

    private fun executeRequest(client: OkHttpClient, request: Request): Response {
        return try {
            client.newCall(request).execute()
        }
        catch (e: Exception) {
            // Any exception from the call, timeouts included, becomes a 500 response carrying the
            // exception message, or a message naming the URL when that is null, so callers must
            // check the status code.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(500)
                .message(e.message ?: "Error when calling ${request.url}")
                .build()
        }
    }
}
