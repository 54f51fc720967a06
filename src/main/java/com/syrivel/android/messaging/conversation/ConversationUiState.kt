/*
 * Holds, as one immutable value, what a conversation view reads: the message group, connected
 * users, loading and new-conversation flags, typing text and any error.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser

/**
 * Only conversationData and isNewConversation lack defaults, so every construction must pass both,
 * though conversationData may be null.
 */
data class ConversationUiState(
    val conversationData: MessageGroup?,
    val userConnections: List<NetworkCommunityUser> = emptyList(),
    val isConversationLoading: Boolean = false,
    val isNewConversation: Boolean,
    val userTyping : String? = null,
    val error: String? = null
)
