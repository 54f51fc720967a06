/*
 * Carries the three string fields of a user-rank reply, all required.
 */
package com.syrivel.features.myrank.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyRankResponse(
    val result: String,
    val userRank: String,
    val failureReason: String,
)
