/*
 * Renders the disconnected-conversation notice inside a lazy list item scope, passing through a
 * connection-request callback.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrivel.android.messaging.conversation.composables.DisconnectedMessage
import com.syrivel.android.messaging.conversation.composables.DisconnectionState

internal class DisconnectedItem(
    private val state: DisconnectionState,
    private val onRequestConnection: () -> Unit
) {
    /**
     * Only the pending-invite flag is read from the state.
     */
    @Composable
    operator fun LazyItemScope.invoke() =
        DisconnectedMessage(
            invited = state.newInvitePending,
            onRequestConnection = onRequestConnection
        )
}
