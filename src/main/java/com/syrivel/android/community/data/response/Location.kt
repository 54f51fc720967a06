package com.syrivel.android.community.data.response

/**
 * Position of a GraphQL error in the query document, as the server reports it.
 */
data class Location(
    val line: Int,
    val column: Int
)
