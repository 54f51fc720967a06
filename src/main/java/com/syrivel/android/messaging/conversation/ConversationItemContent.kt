/*
 * Renders one entry of a mixed item list, chosen by index, as a conversation message inside a lazy
 * list item scope.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrivel.android.community.data.model.ConversationItem

internal class ConversationItemContent(
    private val items: List<Any>,
    private val isSession: Boolean,
    private val onRetrySend: (ConversationItem) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The entry is cast to ConversationItem, so any other type at that index throws
        // ClassCastException.
        com.syrivel.android.messaging.conversation.ConversationItem(
            item = items[index] as ConversationItem,
            isSession = isSession,
            onRetrySend = onRetrySend,
        )
    }
}
