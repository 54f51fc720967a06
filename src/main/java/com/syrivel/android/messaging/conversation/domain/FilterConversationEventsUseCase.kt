/*
 * Decides whether a subscription event applies to a given conversation uid. The invoke operator
 * checks the event's type, hands create-conversation events to a check that depends on the group
 * type, and logs a debug line for any event it rejects before returning the result.
 */
package com.syrivel.android.messaging.conversation.domain

import com.syrivel.android.messaging.subscriptions.bridgemodel.CreateConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.MessageEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.SubscriptionEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UpdateGroupEvent
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum

import timber.log.Timber

/**
 * Filters subscription events to only retain the ones that happen in the current conversation.
 */
class FilterConversationEventsUseCase {

    /**
     * Checks if the [event] belongs to the conversation with the [conversationUid].
     */
    operator fun invoke(event: SubscriptionEvent, conversationUid: String): Boolean {
        // Event types not listed here always pass. A message whose group is null compares null
        // with the uid and never matches.
        val belongsToCurrentConversation = when (event) {
            is CreateConversationEvent -> compareEventForCreateConversationEvent(
                event,
                conversationUid
            )
            is UpdateGroupEvent -> event.data.uid == conversationUid
            is MessageEvent -> event.data.group?.uid == conversationUid
            else -> true
        }

        if (!belongsToCurrentConversation) {
            Timber.d("Event does not belong to current conversation -> Ignored ($event)")
        }
        return belongsToCurrentConversation
    }

    private fun compareEventForCreateConversationEvent(event: CreateConversationEvent, conversationUid: String): Boolean {
        // Direct and group creations are matched by tempId, while reconnections are matched by
        // uid. Any other group type is rejected.
        val belongs = when (event.data.groupType) {
            GroupTypeEnum.DIRECT, GroupTypeEnum.GROUP -> event.data.tempId == conversationUid
            GroupTypeEnum.RECONNECTION -> event.data.uid == conversationUid
            else -> false
        }

        // This extra log only covers the two tempId-matched types, so a rejected direct or group
        // creation is logged twice: once here and once by invoke.
        if (!belongs && event.data.groupType in arrayOf(
                GroupTypeEnum.DIRECT,
                GroupTypeEnum.GROUP
            )
        ) {
            Timber.d("Create conversation event: tempId does not corresponds to current conversation id.")
        }

        return belongs
    }
}
