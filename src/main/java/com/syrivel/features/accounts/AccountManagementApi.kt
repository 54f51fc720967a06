/*
 * Sends a synchronous DELETE to the edition web services to delete a user, with edition and token
 * sent as a UTF-8 URL-encoded form body.
 */
package com.syrivel.features.accounts

import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.getLegacyHttpClient
import java.io.IOException
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.koin.core.component.KoinComponent

class AccountManagementApi : KoinComponent {

    @Throws(IOException::class)
    fun deleteUser(edition: String, token: String): Response {
        // The trailing slash makes the "delete/user" concatenation below form a single path
        // separator.
        val baseUrl = ConfigurationRepository.getNomadConfigurationProvider().currentConfig.baseUrlEditionWebservices.ensureEndsWithTrailingSlash()
        val mediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()!!
        val body = "edition=${URLEncoder.encode(edition, "UTF-8")}${"&token=${URLEncoder.encode(token, "UTF-8")}"}".toRequestBody(mediaType)
        // execute blocks the calling thread and throws IOException on network failure. The caller
        // owns the returned Response and must close it.
        return Request.Builder()
            .url("${baseUrl}delete/user")
            .method("DELETE", body).addHeader(
                "Content-Type",
                "application/x-www-form-urlencoded"
            )
            .build()
            .run { getLegacyHttpClient(this@AccountManagementApi).newCall(this).execute() }
    }

}
