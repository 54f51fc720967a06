/*
 * Moshi-parsed link entry whose uid, type, name and url are all required strings.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityUserUrl(
    val uid: String,
    val type: String,
    val name: String,
    val url: String,
)
