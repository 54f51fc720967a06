/*
 * Renders a conversation name as text that is capped at two lines, and cuts any longer name off
 * with an ellipsis.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class ConversationNameText(private val conversationName: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = conversationName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
