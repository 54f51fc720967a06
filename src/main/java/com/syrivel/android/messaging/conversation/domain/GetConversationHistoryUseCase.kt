package com.syrivel.android.messaging.conversation.domain

import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.conversation.resolveTimelineTags
import com.syrivel.android.messaging.conversation.segmentByDateDividers

/**
 * Returns all [ConversationItem]s (Messages, JoinTags, DateHeaders, etc.) from the server
 * history ordered with the newest first.
 */
class GetConversationHistoryUseCase(
    private val conversationsRepository: ConversationsRepository
) {

    /**
     * Returns all [ConversationItem]s (Messages, JoinTags, DateHeaders, etc.) from the server
     * history ordered with the newest first.
     */
    @Throws(IllegalArgumentException::class)
    suspend operator fun invoke(conversation: MessageGroup): List<ConversationItem> {
        // Both checks throw IllegalArgumentException before the repository is called.
        require(conversation.uid.isNotEmpty()) { "Conversation UID must not be empty." }
        require(conversation.getAllUsers().isNotEmpty()) { "Conversation must have at least one user." }

        val conversationHistory =
            conversationsRepository.getMessagesHistory(conversation.uid)

        // Newest-first order is set before tags and date dividers are added. Each Message then
        // gets its sender from allUsers by uid, or NetworkCommunityUser.default when no user
        // matches. Other items pass through unchanged.
        return conversationHistory
            .sortedByDescending(Message::sentTime)
            .toMutableList()
            .resolveTimelineTags()
            // Show date dividers between messages sent in different days.
            .segmentByDateDividers()
            .map { item ->
                (item as? Message)?.let { message ->
                    message.copy(
                        user = conversation.getAllUsers().find { it.uid == message.user.uid }
                            ?: NetworkCommunityUser.default
                    )
                } ?: item
            }
    }
}
