/*
 * Emits a whole list of conversation items into the view model's internal stream, suspending while
 * the emit runs.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.community.data.model.ConversationItem

internal suspend fun ConversationViewModel.emitConversationItems(items: List<ConversationItem>) {
    _conversationItems.emit(value = items)
}
