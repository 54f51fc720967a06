/*
 * Gives the loaded conversation's uid, or empty when none is loaded.
 */
package com.syrivel.android.messaging.conversation

private val ConversationViewModel.currentConversationUid: String
    get() {
        return this.uiState.conversationData?.uid ?: ""
    }
