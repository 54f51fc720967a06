/*
 * Moshi-parsed pairing of an interest Category with its own uid.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityUserInterest(
    val uid: String,
    val interest: Category,
)
