/*
 * Gives the top-level shape of a message history reply, with all groups nested under its data key.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageHistoryResponse(
    val data: MessageGroups
)
