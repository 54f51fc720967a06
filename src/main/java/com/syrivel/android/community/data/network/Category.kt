package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

/**
 * An interest as the aggregator names it (interests[].interest).
 */
@JsonClass(generateAdapter = true)
data class Category(
    val name: String
)
