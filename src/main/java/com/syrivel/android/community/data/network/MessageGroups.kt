/*
 * Holds the messageGroup list, which must be present in the JSON because it has no default.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageGroups(
    val messageGroup: List<MessageGroup>
)
