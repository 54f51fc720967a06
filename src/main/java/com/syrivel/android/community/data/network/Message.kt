/*
 * Holds one chat message decoded from JSON, reading its send time from the "senttime" key through
 * the IsoSherpaDate qualifier, and doubles as a Java-serializable ConversationItem.
 */
package com.syrivel.android.community.data.network

import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.model.TimelineTag
import com.syrivel.common.moshi.adapter.IsoSherpaDate
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum
import com.squareup.moshi.Json

import java.io.Serializable
import java.util.Date

/**
 * Moshi ignores status and timelineTag, so a parsed message starts as PROCESSED with no tag;
 * timelineTag is also transient, so a Java-deserialized copy holds null.
 */
data class Message(
    val uid: String,
    val content: String,
    val type: MessageTypeEnum? = MessageTypeEnum.UNKNOWN__,
    @IsoSherpaDate
    @Json(name = "senttime")
    val sentTime: Date,
    val user: NetworkCommunityUser,
    @Json(ignore = true)
    val status: MessageStatus = MessageStatus.PROCESSED,
    @Json(ignore = true)
    @Transient
    override val timelineTag: TimelineTag? = null
) : ConversationItem, Serializable {
    companion object {
        const val serialVersionUID = 1L
    }

    /**
     * A null type prints as UNKNOWN__, and the user shows by display name only.
     */
    override fun toString(): String {
        return "Message[type=${type?.name ?: MessageTypeEnum.UNKNOWN__.name},user=${user.displayName},content=$content,dividerTag=$timelineTag]"
    }
}
