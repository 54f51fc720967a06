package com.syrivel.android.messaging.conversation

import com.syrivel.android.community.data.network.MessageStatus

/**
 * Update the status of the message with the given temporary uid to received.
 */
private suspend fun markMessageReceived(model: ConversationViewModel, tempUID: String) {
    model.updateMessageStatus(tempUID, MessageStatus.RECEIVED)
}
