/*
 * Builds sample conversation data for previews: two regular messages by two sample users, both
 * stamped with the same parsed ISO time, returned as one list whose order is reversed.
 */
package com.syrivel.android.messaging.common.domain

import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.common.moshi.adapter.getIsoSherpaDateFormat
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum

/**
 * Reversing puts the second message first, matching the newest-at-head order that new messages get
 * when they are inserted at index 0.
 */
private fun getPreviewMessages(): List<ConversationItem> = listOf(
    Message(            // Single message.
        uid = "1",
        content = "Hey Amanda!",
        type = MessageTypeEnum.REGULAR,
        sentTime = getIsoSherpaDateFormat().parse("2022-03-29T09:02:16")!!,
        user = PreviewUser1
    ),
    Message(
        uid = "2",
        content = "Hey how is it going? I saw you on the floor of that one event right?",
        type = MessageTypeEnum.REGULAR,
        sentTime = getIsoSherpaDateFormat().parse("2022-03-29T09:02:16")!!,
        user = PreviewUser2,
    )
).reversed()

/**
 * Author of the first preview message.
 */
val PreviewUser1 = NetworkCommunityUser(
    uid = "1",
    firstName = "John",
    lastName = "Doe",
)

/**
 * Author of the second preview message.
 */
val PreviewUser2 = NetworkCommunityUser(
    uid = "2",
    firstName = "Amanda",
    lastName = "Taylor",
)
