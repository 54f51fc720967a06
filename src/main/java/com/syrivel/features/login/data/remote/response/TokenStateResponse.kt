/*
 * Holds the token-state reply; user may be null, and providerExtraData is an empty map unless
 * given.
 */
package com.syrivel.features.login.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenStateResponse(
    val credentialState: String,
    val authUrl: String,
    val user: UserResponse?,
    val providerExtraData: Map<String, String>? = emptyMap(),
)
