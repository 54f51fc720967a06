package com.syrivel.android.messaging.conversation

/**
 * Replace the uid of the current conversation with the temporary one.
 */
private suspend fun updateConversationTempId(model: ConversationViewModel, conversationTempId: String) {
    // If no conversation is loaded, this stays null.
    val conversationData = model.uiState.conversationData?.copy(uid = conversationTempId)
    model.uiState = model.uiState.copy(conversationData = conversationData)
}
