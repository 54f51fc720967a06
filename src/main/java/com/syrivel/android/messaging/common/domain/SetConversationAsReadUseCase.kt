package com.syrivel.android.messaging.common.domain

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.message.data.MessagingRepository
import com.syrivel.android.community.session.isSession
import java.util.Calendar

/**
 * Updates conversation API with data that user has read messages to the current moment in the conversation.
 * Moment is calculated based on local time. Session conversations are skipped.
 */
class SetConversationAsReadUseCase(
    private val messagesRepository: MessagingRepository
) {
    /**
     * Seconds since the epoch, for example 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    private fun getTimestamp() = (Calendar.getInstance().timeInMillis / 1000).toInt()

    suspend operator fun invoke(groupId: String, messageGroup: MessageGroup) {
        // Session conversations are skipped, so nothing is sent for them.
        if (!messageGroup.isSession()) messagesRepository.updateConversationLastReadTimestamp(groupId, getTimestamp())
    }
}
