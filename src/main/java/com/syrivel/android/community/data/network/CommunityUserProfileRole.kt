/*
 * Moshi-parsed entry tying a ProfileRole to a uid and a relation string.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityUserProfileRole(
    val uid: String,
    val relation: String,
    val profileRole: ProfileRole
)
