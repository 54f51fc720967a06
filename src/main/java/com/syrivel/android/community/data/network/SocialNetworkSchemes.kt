/*
 * Holds a list of strings for each social network, read by a generated Moshi adapter; the LinkedIn
 * list comes from the lowercase "linkedin" key.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialNetworkSchemes(
    val facebook: List<String>,
    val twitter: List<String>,
    @Json(name = "linkedin") val linkedIn: List<String>
)
