package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

/**
 * A profile role as the aggregator names it (profileRoles[].profileRole).
 */
@JsonClass(generateAdapter = true)
data class ProfileRole(
    val name: String
)
