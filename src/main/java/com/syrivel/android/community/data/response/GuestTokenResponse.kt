/*
 * Moshi generates the adapter that parses a guest token and its optional uid.
 */
package com.syrivel.android.community.data.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuestTokenResponse(
    val uid: String?,
    val token: String
)
