/*
 * Passes only a message's uid and content to the send callback, with the uid first.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.community.data.network.Message

internal class SendMessageAction(
    private val onSendMessage: (uid: String, content: String) -> Unit
) {
    operator fun invoke(
        message: Message,
    ) {
        onSendMessage(
            message.uid,
            message.content
        )
    }
}
