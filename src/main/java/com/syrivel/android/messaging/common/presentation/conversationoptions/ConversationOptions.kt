/*
 * Builds the conversation options for a message group and shows them as a tappable list.
 * resolveConversationOptions starts from a base list picked by group type and session state, then
 * appends one block-related entry, and returns a read-only copy. ConversationOptionsSheetContent
 * renders any such list as one row per option, using each option's icon and text resource ids, and
 * reports taps through onOptionSelected.
 */
package com.syrivel.android.messaging.common.presentation.conversationoptions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.session.isSession
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.common.presentation.BlockStatus

@Composable
fun ConversationOptionsSheetContent(
    options: List<ConversationOption>,
    onOptionSelected: (ConversationOption) -> Unit,
) {
    // Pads the list by the navigation bar insets so the last row is not drawn under the system
    // navigation bar.
    LazyColumn(
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        // Rows follow list order, and a tap hands that exact option back; the icon has no content
        // description because the text beside it already names the action.
        items(options) { option ->
            ListItem(
                modifier = Modifier.clickable { onOptionSelected(option) },
                icon = {
                    Icon(
                        painter = painterResource(id = option.icon),
                        contentDescription = null,
                        tint = Community.Colors.label,
                    )
                },
                text = {
                    val context = LocalContext.current
                    Text(text = context.getString(option.text))
                },
            )
        }
    }
}

/**
 * Each list's order is the order its rows appear in the sheet.
 */
val DirectBaseConversationOptions = listOf(
    ConversationOption.VIEW_PROFILE,
)

val GroupBaseConversationOptions = listOf(
    ConversationOption.VIEW_PARTICIPANTS,
    ConversationOption.ADD_PARTICIPANTS,
    ConversationOption.LEAVE_CONVERSATION,
)

val GroupSessionConversationOptions = listOf(
    ConversationOption.SESSION_PAGE_DETAILS,
    ConversationOption.VIEW_PARTICIPANTS,
    ConversationOption.LEAVE_CONVERSATION,
)

/**
 * Picks the base options by group type (unknown types get none) and appends
 * the block or unblock option depending on [blockStatus].
 */
fun MessageGroup.resolveConversationOptions(
    blockStatus: BlockStatus,
) = mutableListOf<ConversationOption>().apply {
    when (groupType) {
        "DIRECT" -> {
            addAll(DirectBaseConversationOptions)
        }

        "GROUP" -> {
            // When isSession() is true, the session list is used, which swaps ADD_PARTICIPANTS for
            // SESSION_PAGE_DETAILS.
            if (isSession()) {
                addAll(GroupSessionConversationOptions)
            } else {
                addAll(GroupBaseConversationOptions)
            }
        }
    }

    // For example, a GROUP that is not a session and NOT_BLOCKED yields VIEW_PARTICIPANTS,
    // ADD_PARTICIPANTS, LEAVE_CONVERSATION, BLOCK_USER; any status besides these two adds nothing.
    when (blockStatus) {
        BlockStatus.BLOCKED_BY_ME -> { add(ConversationOption.UNBLOCK_USER) }
        BlockStatus.NOT_BLOCKED -> { add(ConversationOption.BLOCK_USER) }
        else -> {}
    }
}.toList()
