/*
 * Helpers for a conversation screen: the text shown for a message, a locale-aware timestamp
 * format, a strict date check, and which bottom component and disconnection banner a message group
 * gets. The join and leave texts come from string resources through a Context obtained from Koin,
 * so Koin must be started before the first join or leave message is formatted. Both group helpers
 * branch on the string groupType and read the first user that carries an ourConnection.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.presentation.BlockStatus
import com.syrivel.android.messaging.conversation.composables.DisconnectionState
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * Loaded on first access and then cached for the process, so a later locale change is not picked
 * up.
 */
private val messageContentUserJoin: String by lazy {
    object : KoinComponent {}.get<Context>().getString(R.string.conversation_status_user_join)
}

private val messageContentUserLeft: String by lazy {
    object : KoinComponent {}.get<Context>().getString(R.string.conversation_status_user_left)
}

/**
 * Returns a [SimpleDateFormat] for the current [Locale] to format message timestamps in a
 * human readable format.
 */
fun Locale.getMessageTimestampFormat(): SimpleDateFormat {
    // The full pattern is read only to tell whether the locale uses a 12- or 24-hour clock; for
    // example, a pattern containing 'a' gives "h:mm aa", so 15:05 prints as 3:05 PM.
    val fullTimePattern = (DateFormat.getTimeInstance(DateFormat.FULL, this) as SimpleDateFormat)
        .toPattern()
    // 12-hour patterns contain the am/pm marker 'a', 24-hour patterns do not.
    val timePattern = if (fullTimePattern.contains('a')) "h:mm aa" else "H:mm"
    return SimpleDateFormat(timePattern, this)
}

/**
 * Returns a formatted text representation of a message.
 */
internal fun Message.formatContent(): String? {
    // Message types other than these three return null, so callers must handle a message with no
    // text.
    return when (type) {
        MessageTypeEnum.REGULAR -> this.content
        // The resource string is used as a format pattern, with the display name as its only
        // argument.
        MessageTypeEnum.USER_JOIN -> String.format(messageContentUserJoin, user.displayName)
        MessageTypeEnum.USER_LEAVE -> String.format(messageContentUserLeft, user.displayName)
        else -> null
    }
}

fun checkDateFormat(date: String, format: SimpleDateFormat): Boolean {
    // This changes the caller's format object, and leniency stays off after the call returns.
    format.isLenient = false
    return try {
        // Only a leading match is needed, because DateFormat.parse(String) ignores any trailing
        // text.
        format.parse(date)
        true
    } catch (e: ParseException) {
        false
    }
}

// region MessageGroup extensions

internal fun MessageGroup.resolveDisconnectionState(
    currentAuthor: NetworkCommunityUser,
): DisconnectionState? {
    // Only these two group types get a banner; any other type, including null, gets none.
    if (this.groupType !in arrayOf("RECONNECTION", "DISCONNECTED")) return null

    // When no user carries connection data, the banner is shown with no pending invite.
    val ourConnection = this.users.mapNotNull(NetworkCommunityUser::ourConnection).firstOrNull()
        ?: return DisconnectionState(
            newInvitePending = false,
            showToCurrentUser = true,
        )

    // The banner is hidden from the user recorded as connectedUser, and an invite counts as
    // pending only in the INVITED state.
    return DisconnectionState(
        newInvitePending = ourConnection.linkState == LinkState.INVITED,
        showToCurrentUser = ourConnection.connectedUser.uid != currentAuthor.uid,
    )
}

internal fun MessageGroup?.resolveBottomComponent(
    currentAuthor: NetworkCommunityUser,
    blockStatus: BlockStatus,
): BottomConversationComponent = when {
    this == null -> BottomConversationComponent.Nothing
    this.groupType == null -> BottomConversationComponent.Nothing
    // The prompt shows only to the connection's connectedUser; if no ourConnection is found, an
    // error is logged and nothing is shown.
    this.groupType == "RECONNECTION" || this.groupType == "CONNECTION" ->
        this.users
            .mapNotNull(
                NetworkCommunityUser::ourConnection,
            )
            .firstOrNull()
            ?.let {
                if (it.connectedUser.uid == currentAuthor.uid) {
                    BottomConversationComponent.ConnectionPrompt
                } else {
                    BottomConversationComponent.Nothing
                }
            } ?: this
            .let {
                Timber.e(
                    IllegalStateException(
                        "Conversation is CONNECTION or RECONNECTION but no 'ourConnnection' " +
                            "object found from any of the users.",
                    ),
                )
                BottomConversationComponent.Nothing
            }
    // The text field is withheld when the current author is in inactiveUsers (matched by equals)
    // or the block status is a blocking state.
    this.groupType == "DIRECT" || this.groupType == "GROUP" ->
        if (inactiveUsers.contains(currentAuthor) ||
            blockStatus in BlockStatus.blockingStates
        ) {
            BottomConversationComponent.Nothing
        } else {
            BottomConversationComponent.TextField
        }
    else -> BottomConversationComponent.Nothing
}

// endregion
