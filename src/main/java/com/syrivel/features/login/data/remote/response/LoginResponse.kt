/*
 * Holds the login reply read from JSON; only communityToken may be null.
 */
package com.syrivel.features.login.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val success: Boolean,
    val message: String,
    val userId: String,
    val endFlowUrl: String,
    val communityToken: String?
)
