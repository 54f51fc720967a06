/*
 * Declines the pending connection and its conversation, but only for CONNECTION or RECONNECTION
 * groups.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.community.data.network.MessageGroup

internal suspend fun declineConnectionAndConversation(group: MessageGroup, model: ConversationViewModel) {
    if (!arrayOf("CONNECTION", "RECONNECTION").toList().contains(group.groupType)) {
        return
    }
    // Uses the first user whose ourConnection is set; if no user has one, it returns without
    // calling the repository.
    val connectionUID = group.users.mapNotNull {
        it.ourConnection
    }.firstOrNull()?.uid ?: return
    model.connectionsRepository.declineConnectionAndConversation(connectionUID, group.uid)
}
