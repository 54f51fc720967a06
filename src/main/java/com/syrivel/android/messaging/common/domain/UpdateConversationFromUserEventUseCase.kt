/*
 * Applies a block-related user event to conversations. The list overload finds the direct
 * conversation holding both the current user and the event's user, passes it to the
 * single-conversation overload, and returns a copy of the list with only that slot replaced. The
 * single overload rebuilds the conversation's users from the event type. Empty or unmatched input
 * throws instead of returning the input unchanged.
 */
package com.syrivel.android.messaging.common.domain

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.subscriptions.bridgemodel.BlockUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.BlockedUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UserEvent

class UpdateConversationFromUserEventUseCase {

    operator fun invoke(
        currentUser: NetworkCommunityUser,
        conversations: List<MessageGroup>,
        event: UserEvent
    ): List<MessageGroup> {
        if (conversations.isEmpty()) {
            throw IllegalArgumentException("Conversation list is empty.")
        }
        if (event.data.uid.isNullOrEmpty()) {
            throw IllegalArgumentException("User uid from event is null or empty.")
        }

        // Searching through the conversation list to find the relevant conversation.
        val index = conversations.indexOfFirst {
            it.groupType == "DIRECT" &&
                it.getAllUsers().map { user -> user.uid }.containsAll(listOf(currentUser.uid, event.data.uid))
        }

        if (index < 0) {
            throw IllegalStateException("Unable to find a direct conversation with the related user from the received event.")
        }

        val relatedConversationToBeUpdated = conversations[index]

        val updatedConversation = invoke(currentUser, relatedConversationToBeUpdated, event)

        // Copying leaves the caller's list untouched; for example, index 2 of 5 is replaced and
        // the other four stay as they were.
        val updatedConversations = conversations.toMutableList()
        updatedConversations[index] = updatedConversation

        return updatedConversations
    }

    operator fun invoke(currentUser: NetworkCommunityUser, conversation: MessageGroup, event: UserEvent): MessageGroup {
        if (event.data.uid.isNullOrEmpty()) {
            throw IllegalArgumentException("User uid from event is null or empty.")
        }
        if (conversation.getAllUsers().isEmpty()) {
            throw IllegalArgumentException("Provided conversation does not have users.")
        }

        val relatedUser = conversation.getAllUsers().firstOrNull { it.uid == event.data.uid } ?: throw IllegalStateException(
            "Related recipient in received event is not in the list of users from the provided conversation."
        )

        // BlockedUserEvent sets isBlockedByThem and BlockUserEvent sets isBlockedByMe, each
        // keeping the other flag, while any other event clears both to null.
        val blockedUserCandidate = when (event) {
            is BlockedUserEvent -> relatedUser.copy(isBlockedByThem = true)
            is BlockUserEvent -> relatedUser.copy(isBlockedByMe = true)
            else -> relatedUser.copy(isBlockedByMe = null, isBlockedByThem = null)
        }

        // The result holds exactly two users, so any other members are dropped.
        return conversation.copy(
            users = listOf(currentUser, blockedUserCandidate)
        )
    }
}
