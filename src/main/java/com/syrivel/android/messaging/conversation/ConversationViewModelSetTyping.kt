package com.syrivel.android.messaging.conversation

import timber.log.Timber

/**
 * Set a user's typing state in a given conversation.
 *
 * @param isTyping Whether the user is typing now or not.
 */
internal suspend fun ConversationViewModel.setTypingSuspend(isTyping: Boolean) {
    Timber.d("Set is typing: $isTyping")
    // With no conversation loaded, nothing is sent; only the log line runs.
    uiState.conversationData?.let { conversation ->
        messagesRepository.notifyTyping(
            conversation.uid,
            isTyping,
        )
    }
}
