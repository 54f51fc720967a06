/*
 * Lays out the rows of a conversation in Compose: a chat message with avatar, bold author name,
 * timestamp, body and a red send-failure line, plus centered banners for date dividers,
 * disconnected and blocked states. The overload that takes a network Message formats its sent time
 * with a caller-supplied SimpleDateFormat and hands plain strings to the first overload, which
 * does all the layout. Retry is wired only through a row click that is enabled when the status is
 * ERROR. The private preview functions wrap each piece in CommunityTheme with fixed inputs.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.data.model.DateDivider
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageStatus
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.debugIndicator
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.conversation.formatDate
import com.syrivel.android.messaging.conversation.getMessageTimestampFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sample author with uid "1" that MessagePreview attaches to its generated message.
 */
internal val previewUser = NetworkCommunityUser(
    uid = "1",
    firstName = "John",
    lastName = "Doe",
)

/**
 * Stateless row: avatar on the left, then a column with the name and timestamp line, the content,
 * and, for ERROR status only, a failure notice. The timestamp must arrive already formatted, since
 * this overload does no date handling.
 */
@Composable
fun Message(
    author: NetworkCommunityUser,
    timestamp: String,
    content: String,
    status: MessageStatus,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val messageDescription = stringResource(R.string.conversation_message)

    // The click is enabled only when status equals ERROR, so tapping a sent or pending message
    // does nothing. onRetry receives no arguments, so the caller must capture which message to
    // resend.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = status == MessageStatus.ERROR,
                onClick = onRetry
            )
            .semantics {
                // The row's description is this fixed resource string and not the author or
                // content text.
                contentDescription = messageDescription
            }
            .debugIndicator(false, status.name),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The avatar has no end padding; the 16dp start padding of the column beside it supplies
        // the gap.
        ProfilePicture(
            user = author,
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
        )
        // fillMaxWidth inside the Row takes whatever width the avatar leaves over.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When name plus timestamp are wider than the column, the timestamp wraps to a new
            // line. Full lines are centered, but the last line starts at the left, so a short name
            // that fits on one line (which is then also the last line) is left aligned.
            FlowRow(
                mainAxisAlignment = MainAxisAlignment.Center,
                mainAxisSpacing = 8.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                lastLineMainAxisAlignment = MainAxisAlignment.Start
            ) {
                Text(
                    modifier = Modifier,
                    text = author.shortDisplayName,
                    color = Community.Colors.darkInk,
                    fontWeight = FontWeight.Bold,
                    style = Community.Type.Styles.paragraph1
                )
                Text(
                    text = timestamp,
                    color = Community.Colors.label,
                    style = Community.Type.Styles.label4.copy(
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // The line height is fixed at 15sp instead of the style's own value, which keeps
            // multi-line bodies compact.
            Text(
                text = content,
                color = Community.Colors.darkInk,
                style = Community.Type.Styles.label2.copy(
                    lineHeight = 15.sp
                )
            )
            // Every status other than ERROR renders the same, with no extra line.
            if (status == MessageStatus.ERROR) {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = LocalContext.current.getString(R.string.error_message_send_fail),
                    color = Community.Colors.primaryRed,
                    style = Community.Type.Styles.paragraph3
                )
            }
        }

    }
}

/**
 * Convenience overload: the date is formatted with dateFormat on each composition, so the caller
 * controls the pattern and locale. For example, MessagePreview passes the format from
 * Locale.ENGLISH.getMessageTimestampFormat().
 */
@Composable
fun Message(
    message: Message,
    dateFormat: SimpleDateFormat,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Message(
        author = message.user,
        timestamp = dateFormat.format(message.sentTime),
        content = message.content,
        status = message.status,
        onRetry = onRetry,
        modifier = modifier
    )
}

/**
 * A null timelineTag yields an empty string, but the padded full-width Text is still laid out, so
 * the divider keeps its height.
 */
@Composable
fun ConversationDateDivider(dateDivider: DateDivider) {
    // Resolved outside the semantics block for the same reason as in Message.
    val conversationDateDivider = stringResource(R.string.conversation_date_divider)
    Text(
        text = dateDivider.timelineTag?.formatDate() ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .semantics {
                contentDescription = conversationDateDivider
            },
        style = Community.Type.Styles.label2.copy(
            color = Community.Colors.label,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * invited switches between two states: not invited shows a blue, clickable send-invite action, and
 * invited shows a pending label in the placeholder color that ignores taps.
 */
@Composable
fun DisconnectedMessage(
    invited: Boolean,
    onRequestConnection: () -> Unit
) {
    val conversationDisconnectionMessage =
        stringResource(R.string.conversation_disconnection_message)
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth()
            .semantics {
                contentDescription = conversationDisconnectionMessage
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null description marks the icon as decorative; the Column carries the spoken label.
        Icon(
            painter = painterResource(id = com.syrivel.android.design.R.drawable.ic_fa_ban),
            contentDescription = null,
            tint = Community.Colors.label
        )
        Text(
            modifier = Modifier
                .padding(top = 8.dp),
            text = stringResource(R.string.conversation_disconnected_message),
            style = Community.Type.Styles.label2.copy(
                color = Community.Colors.label,
                fontWeight = FontWeight.Medium
            )
        )
        // The enabled flag is !invited, so onRequestConnection can fire only before an invitation
        // exists.
        Text(
            modifier = Modifier
                .clickable(!invited) { onRequestConnection() },
            text = stringResource(
                when {
                    // This choice, the enabled flag and the color below all depend on invited and
                    // must be changed together to stay consistent.
                    !invited -> R.string.conversation_disconnected_button_invite_send
                    else -> R.string.conversation_disconnected_button_invite_pending
                }
            ),
            style = Community.Type.Styles.label2.copy(
                color = when {
                    invited -> Community.Colors.placeholder
                    else -> Community.Colors.primaryBlue
                },
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * blockedByCurrentAuthor picks which explanation is shown, and only when it is true is an unblock
 * link added beneath it that calls onUnblock.
 */
@Composable
fun BlockedMessage(
    blockedByCurrentAuthor: Boolean,
    onUnblock: () -> Unit,
) {
    val conversationBlockingMessage =
        stringResource(R.string.conversation_blocking_message)
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth()
            .semantics {
                contentDescription = conversationBlockingMessage
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = com.syrivel.android.design.R.drawable.ic_fa_ban),
            contentDescription = null,
            tint = Community.Colors.label
        )
        Text(
            modifier = Modifier
                .padding(top = 8.dp),
            text = stringResource(
                when {
                    blockedByCurrentAuthor -> R.string.conversation_blocked_by_me_message
                    else -> R.string.conversation_blocked_by_them_message
                }
            ),
            style = Community.Type.Styles.label2.copy(
                color = Community.Colors.label,
                fontWeight = FontWeight.Medium
            )
        )
        // When the other side did the blocking, no action is offered, because only the current
        // user can undo their own block.
        if (blockedByCurrentAuthor) {
            Text(
                modifier = Modifier
                    .clickable { onUnblock() },
                text = stringResource(R.string.conversation_blocked_unblock_message),
                style = Community.Type.Styles.label2.copy(
                    color = Community.Colors.primaryBlue,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}

/**
 * Passes the same arguments as DisconnectedMessagePreview, so it renders the not-yet-invited
 * disconnected state.
 */
@Composable
private fun SoloConvHeaderPreview() {
    CommunityTheme {
        DisconnectedMessage(invited = false, onRequestConnection = {})
    }
}

@Composable
private fun DisconnectedMessagePreview() {
    CommunityTheme {
        DisconnectedMessage(invited = false, onRequestConnection = {})
    }
}

@Composable
private fun BlockedByMeMessagePreview() {
    CommunityTheme {
        BlockedMessage(blockedByCurrentAuthor = true, onUnblock = {})
    }
}

@Composable
private fun BlockedByThemMessagePreview() {
    CommunityTheme {
        BlockedMessage(blockedByCurrentAuthor = false, onUnblock = {})
    }
}

/**
 * status comes from MessagePreviewParameterProvider, so one rendering is produced for each status
 * it supplies. sentTime is Date(), so the timestamp shows the current time.
 */
@Composable
private fun MessagePreview(
    @PreviewParameter(MessagePreviewParameterProvider::class)
    status: MessageStatus
) {
    CommunityTheme {
        // The white background sits behind the message, whose own Row sets no background.
        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Message(
                message = Message(
                    uid = "1",
                    content = "Hey Amanda!",
                    sentTime = Date(),
                    user = previewUser,
                    status = status
                ),
                dateFormat = Locale.ENGLISH.getMessageTimestampFormat(),
                onRetry = { }
            )
        }
    }
}
