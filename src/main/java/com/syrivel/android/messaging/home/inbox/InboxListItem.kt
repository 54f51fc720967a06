/*
 * Compose row for one conversation in the inbox. It derives the other active participants, the
 * newest message and the current author's read state from the MessageGroup. It then lays out an
 * avatar, a text column and a timestamp inside one clickable row. The unread flag computed up
 * front sets the weight and colour of both text lines.
 */
package com.syrivel.android.messaging.home.inbox

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.common.GroupProfilePictures
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.common.ProfilePicturePlaceholder
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.common.presentation.getActiveUsers
import com.syrivel.android.messaging.common.presentation.getConversationTitle
import com.syrivel.android.messaging.conversation.formatContent
import com.syrivel.android.messaging.conversation.getMessageTimestampFormat
import java.util.Locale

/**
 * One inbox row: the picture of the other participants, the conversation title, the newest
 * message and its time. A tap opens the conversation, a long press asks for its options. The row
 * is emphasised while the newest message, sent by someone else, is later than the current author's
 * last read time (seconds, as set when a conversation is read).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun InboxListItem(
    conversation: MessageGroup,
    currentAuthor: NetworkCommunityUser,
    onOpenConversation: (MessageGroup) -> Unit,
    onConversationLongPress: (MessageGroup) -> Unit,
    modifier: Modifier = Modifier,
) {
    // These are the participants other than the current author, as chosen by getActiveUsers, and
    // their count decides which avatar is drawn below.
    val recipients = conversation.getActiveUsers(currentAuthor.uid)
    // The inbox keeps only the newest message of each conversation.
    val lastMessage = conversation.messages.firstOrNull()
    // The read state comes from the entry whose user matches the current author. If that entry is
    // missing or its user is null, this stays null and the row counts as read.
    val lastReadTimestamp = conversation.messageGroupStates
        .firstOrNull { it.user?.uid == currentAuthor.uid }
        ?.lastReadTimestamp
    // All four checks must pass for the row to be unread. sentTime.time is in milliseconds, so it
    // is divided by 1000 before the comparison: a message at 1700000005000 ms becomes 1700000005
    // s, which is unread against a read time of 1700000000 but read against 1700000010. The
    // integer division drops the milliseconds, so a message sent in the same second as the read
    // time counts as read.
    val isUnread = lastMessage != null && lastReadTimestamp != null &&
        lastMessage.user.uid != currentAuthor.uid &&
        lastMessage.sentTime.time / 1000 > lastReadTimestamp
    // The formatter is built once from the locale current at that moment and reused on
    // recomposition, so a later locale change is only seen after the item re-enters the
    // composition.
    val timeFormat = remember { Locale.getDefault().getMessageTimestampFormat() }

    // combinedClickable comes before the padding, so both gestures also respond on the padded edge
    // of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = { onOpenConversation(conversation) },
                onLongClick = { onConversationLongPress(conversation) }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Two or more participants share a group picture, one gets that user's picture, and none
        // falls back to a placeholder in a 48 dp box so the text column keeps its position.
        when {
            recipients.size > 1 -> GroupProfilePictures(users = recipients, size = 48.dp)
            recipients.size == 1 -> ProfilePicture(user = recipients[0], size = 48.dp)
            else -> Row(Modifier.size(48.dp)) { ProfilePicturePlaceholder() }
        }
        // weight(1f) gives the text all the width left after the avatar and the time, so a long
        // title ellipsizes instead of pushing the time off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, end = 8.dp)
        ) {
            // The title is the conversation name as resolved for the current author. It is bold
            // when unread and medium weight otherwise.
            Text(
                text = conversation.getConversationTitle(currentAuthor.uid),
                style = Community.Type.Styles.label1,
                fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The preview uses formatContent when it returns text and falls back to the raw
            // content when it returns null. A conversation with no message shows no preview line.
            lastMessage?.let { message ->
                Text(
                    text = message.formatContent() ?: message.content,
                    modifier = Modifier.padding(top = 4.dp),
                    style = Community.Type.Styles.paragraph3,
                    fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Normal,
                    color = if (isUnread) Community.Colors.primaryBlue else Community.Colors.label,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The time appears only when there is a message and uses the formatter remembered above.
        lastMessage?.let { message ->
            Text(
                text = timeFormat.format(message.sentTime),
                style = Community.Type.Styles.label3,
                color = Community.Colors.label
            )
        }
    }
}
