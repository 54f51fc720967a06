/*
 * Shows the conversation's user count in a centred strip inside a lazy list item scope. The count
 * comes from the optional message group's full user list and is passed on as text.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.messaging.conversation.composables.UserCountDisplayer

internal class UserCountItem(
    private val conversationData: MessageGroup?
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A fixed 40dp-tall, full-width box keeps the count centred.
        Box(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // With no message group the safe calls give a null size, and toString turns it into
            // the text "null".
            UserCountDisplayer(
                userCount = conversationData?.getAllUsers()?.size.toString(),
            )
        }
    }
}
