/*
 * Three mutually exclusive choices for a conversation's bottom component.
 */
package com.syrivel.android.messaging.conversation

enum class BottomConversationComponent {
    TextField,
    ConnectionPrompt,
    Nothing
}
