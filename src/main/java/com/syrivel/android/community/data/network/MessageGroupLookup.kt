/*
 * Wraps a JSON list of message groups found under the messageGroupLookup key.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

/**
 * An absent key decodes as an empty list.
 */
@JsonClass(generateAdapter = true)
data class MessageGroupLookup(
    val messageGroupLookup: List<MessageGroup> = emptyList()
)
