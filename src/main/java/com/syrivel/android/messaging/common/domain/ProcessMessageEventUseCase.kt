package com.syrivel.android.messaging.common.domain

import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.model.DateDivider
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.MessageStatus
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkFileResource
import com.syrivel.android.messaging.conversation.resolveTimelineTag
import com.syrivel.android.messaging.conversation.shouldSegmentForNewMessage
import com.syrivel.android.messaging.subscriptions.bridgemodel.MessageEvent
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum
import java.time.Instant
import java.time.LocalDate
import java.util.Date
import timber.log.Timber

/**
 * Processes message event received from the server and make the client application data in synchronicity.
 * Contains logic for adding and updating messages in conversation provided as an argument to [invoke] operator.
 */
class ProcessMessageEventUseCase {

    /**
     * Processes the event and adds the message to the conversation. Returns updated list of conversation items.
     * @return Returns incoming list of conversation item with updated additional one which resulted from provided [event].
     * @throws IllegalArgumentException If event didn't contain the enclosed data resulting from a `REGULAR` message type.
     */
    operator fun invoke(
        event: MessageEvent,
        conversation: MessageGroup,
        conversationItems: List<ConversationItem>
    ): Pair<MessageGroup, List<ConversationItem>> = when (event.getMessageType()) {
        // A REGULAR event must pass validation first, otherwise IllegalArgumentException is
        // thrown.
        MessageTypeEnum.REGULAR -> {
            require(event.isValidAsRegularMessage()) { "REGULAR message event - Fields are invalid. Event rejected." }

            conversationItems.toMutableList().apply {
                // A message whose uid equals the event's tempId is marked PROCESSED in place, so
                // the same message is never added twice.
                if (any { (it as? Message)?.uid == event.data.tempId }) {
                    Timber.d("Updating temp message with tempId ${event.data.tempId}.")
                    updateMessageStatus(event.data.tempId, MessageStatus.PROCESSED)
                } else {
                    Timber.d("Creating new message.")
                    addEventMessage(event, conversation)
                }
            }.let { conversation to it }
        }

        MessageTypeEnum.USER_JOIN -> {
            Timber.d("A user has joined.")

            // The author lookup in addEventMessage uses the updated conversation, which already
            // contains the joined user.
            val updatedConversation = processAddUserToConversation(conversation, event.data)
            val updatedMessages = conversationItems.toMutableList().addEventMessage(event, updatedConversation)

            updatedConversation to updatedMessages
        }

        MessageTypeEnum.USER_LEAVE -> {
            Timber.d("A user has leaved.")

            // Throws if the event has no user; setUserAsInactive also throws if that user is not
            // in the active users.
            val updatedConversation = setUserAsInactive(conversation, event.getUser()!!.uid)
            val updatedMessages = conversationItems.toMutableList().addEventMessage(event, conversation)

            updatedConversation to updatedMessages
        }

        else -> {
            // Unhandled types return both inputs unchanged.
            Timber.d("No process implementation for ${event.getMessageType()} messages.")

            conversation to conversationItems
        }
    }

    /**
     * Transforms event data to text message event and adds it to the conversation.
     * Looks up the user who is author of the message in provided conversation.
     * @returns Returns updated list of conversation items with the event message added.
     */
    private fun MutableList<ConversationItem>.addEventMessage(
        event: MessageEvent,
        group: MessageGroup
    ): MutableList<ConversationItem> =
        addMessage(
            Message(
                uid = event.data.uid!!,
                content = event.data.content!!,
                type = event.data.messageType!!,
                sentTime = Date.from(Instant.now()),
                user = group.getAllUsers().firstOrNull { it.uid == event.getUser()!!.uid } ?: NetworkCommunityUser.default
            )
        )

    /**
     * Adds user from [event] to the conversation.
     * @return Returns updated conversation with new user and asserts user is not in inactive part of the conversation.
     */
    private fun processAddUserToConversation(
        group: MessageGroup,
        event: EventsSubscription.OnEventMessageOutput
    ): MessageGroup {
        // A USER_JOIN event without a user throws IllegalArgumentException instead of adding an
        // empty member.
        val user = requireNotNull(event.user) { "USER_JOIN message event - Received user is null." }

        return group.copy(
            users = group.users.toMutableList().apply { add(user.toCommunityUser()) },
            inactiveUsers = group.inactiveUsers.toMutableList().apply {
                // Only the first inactive entry with the same uid is removed, so the user is no
                // longer listed as inactive.
                firstOrNull { it.uid == user.uid }?.let(this::remove)
            }
        )
    }

    /**
     * Sets user with [userId] uid as inactive in conversation.
     * @return Returns updated conversation with user set as inactive.
     * @throws IllegalArgumentException If user with [userId] doesn't belong to `users` in conversation..
     */
    private fun setUserAsInactive(
        group: MessageGroup,
        userId: String
    ): MessageGroup {
        val updatedUser = requireNotNull(group.users.find { it.uid == userId }) {
            "USER_LEAVE message event - $userId is not an active part of the conversation."
        }

        // The user moves from users to inactiveUsers, so a repeated USER_LEAVE for the same uid
        // fails the check above.
        return group.copy(
            users = group.users.toMutableList().apply { remove(updatedUser) },
            inactiveUsers = group.inactiveUsers.toMutableList().apply { add(updatedUser) }
        )
    }

    /**
     * Inserts the message at the head of the list, followed by a date divider when a new segment starts.
     */
    private fun MutableList<ConversationItem>.addMessage(message: Message): MutableList<ConversationItem> {
        // The timeline tag is resolved against today's date before segmenting.
        val resolvedMessage = message.resolveTimelineTag(LocalDate.now())
        if (shouldSegmentForNewMessage(resolvedMessage)) {
            // With the list newest-first, the divider sits right after the message and shows above
            // it once displayed. This relies on the tag being set by resolveTimelineTag.
            addAll(0, listOf(resolvedMessage, DateDivider(resolvedMessage.timelineTag!!)))
        } else {
            add(0, resolvedMessage)
        }
        return this
    }

    private fun MutableList<ConversationItem>.updateMessageStatus(
        id: String?,
        status: MessageStatus
    ): MutableList<ConversationItem> {
        // An unknown id is a no-op, only the first match is updated, and the cast holds because
        // the predicate matched a Message.
        indexOfFirst { (it as? Message)?.uid == id }
            .takeIf { it >= 0 }
            ?.let { index -> set(index, (get(index) as Message).copy(status = status)) }
        return this
    }

    private fun EventsSubscription.User1.toCommunityUser(): NetworkCommunityUser =
        NetworkCommunityUser(
            uid = uid,
            firstName = firstName,
            lastName = lastName,
            pictureFileResource = pictureFileResource?.let { NetworkFileResource(it.schemaCode, it.schemaCode, "") }
        )

}
