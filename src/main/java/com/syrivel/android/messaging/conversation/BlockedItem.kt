/*
 * Holds a block status and an unblock callback, and renders the blocked-conversation notice inside
 * a lazy list item scope.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrivel.android.messaging.common.presentation.BlockStatus
import com.syrivel.android.messaging.conversation.composables.BlockedMessage

internal class BlockedItem(
    private val status: BlockStatus,
    private val onUnblockUser: () -> Unit
) {
    /**
     * Only BLOCKED_BY_ME counts as blocked by the current author; any other status renders the
     * notice with that flag false.
     */
    @Composable
    operator fun LazyItemScope.invoke() = BlockedMessage(
        blockedByCurrentAuthor = status == BlockStatus.BLOCKED_BY_ME,
        onUnblock = onUnblockUser
    )
}
