package com.syrivel.sharedpreferences.repository

import android.content.SharedPreferences
import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.sharedpreferences.StringPreference
import java.io.IOException
import java.nio.charset.Charset
import java.util.Base64
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 *  This class stores the OAuth tokens.
 */
object OAuthPreferences : KoinComponent {

    private const val COMMUNITY_OAUTH_TOKEN = "COMMUNITY_OAUTH_TOKEN"
    private const val CHAT_OAUTH_TOKEN = "CHAT_OAUTH_TOKEN"

    private val preferences: () -> SharedPreferences = AppPreferences::getEditionSharedPreferences

    var communityOAuthToken: String by StringPreference(
        key = COMMUNITY_OAUTH_TOKEN,
        defaultValue = "",
        preferencesProvider = preferences
    )

    var chatOAuthToken: String by StringPreference(
        key = CHAT_OAUTH_TOKEN,
        defaultValue = "",
        preferencesProvider = preferences
    )

    object CommunityToken {

        /**
         * Returns the id of the authenticated user or "" if no user can be retrieved
         */
        val uid: String
            get() = getUidFromToken(communityOAuthToken)

        /**
         * Returns the code of the authenticated user or "" if no code can be retrieved
         */
        val code: String
            get() = getCodeFromToken(communityOAuthToken)
    }

    /**
     * Updates the stored tokens
     */
    fun updateTokens(token: String?) {
        // Both tokens always hold the same value. A null token clears both to "", and "" decodes
        // to an empty uid and code.
        communityOAuthToken = token ?: ""
        chatOAuthToken = token ?: ""
    }

    /**
     * Retrieves the user id from given jwt token. Returns an empty string if no user id can be retrieved
     */
    fun getUidFromToken(token: String?): String = decodeJWTPayload(token)?.u ?: ""

    /**
     * Retrieves the code from given jwt token. Returns an empty string if no code can be retrieved
     */
    fun getCodeFromToken(token: String?): String = decodeJWTPayload(token)?.c ?: ""

    private fun decodeJWTPayload(jwt: String?): JwtPayload? {
        return try {
            // This should be a 3 part jwt
            check(!jwt.isNullOrEmpty())
            check(jwt.length > 1)

            val utf8Charset = Charset.forName("UTF-8")
            // The payload is the second dot-separated segment, Base64URL-decoded as UTF-8 JSON. A
            // token without a dot throws IndexOutOfBoundsException, and invalid Base64 throws
            // IllegalArgumentException.
            val jwtJsonBody = String(Base64.getUrlDecoder().decode(jwt.split(".")[1].toByteArray(utf8Charset)), utf8Charset)
            MoshiProvider.moshi.adapter(JwtPayload::class.java).fromJson(jwtJsonBody)
        } catch (e: RuntimeException) {
            Timber.e(e, "Tried to decode token")
            null
        } catch (e: IOException) {
            Timber.e(e, "Tried to decode token")
            null
        }
    }

    private data class JwtPayload(
        val r: String,
        val c: String,
        val u: String,
        val iat: String
    )
}
