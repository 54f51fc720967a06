/*
 * Turns the raw GraphQL event stream from ApolloSubscriptionsRepository into typed
 * SubscriptionEvent objects. invoke takes the repository flow and applies a private mapNotNull
 * extension. That extension switches on each event's EventEnum type, reads the payload view that
 * type expects and wraps it in the matching bridge-model class. Unresolved events are logged and
 * then filtered out, so collectors receive only non-null events, in arrival order.
 */
package com.syrivel.android.messaging.subscriptions.domain

import com.syrivel.android.messaging.subscriptions.bridgemodel.AcceptConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.AddParticipantEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.BlockUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.BlockedUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.CreateConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.DeclineConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.DeleteParticipantEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.DisconnectConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.MessageEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.SubscriptionEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UnblockUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UnblockedUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UpdateGroupStateEvent
import com.syrivel.android.messaging.subscriptions.data.ApolloSubscriptionsRepository
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription
import com.syrivel.core.data.remote.graphql.apollo.type.EventEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import timber.log.Timber

class ApolloEventsSubscriptionUseCase(
    private val repository: ApolloSubscriptionsRepository
) {

    /**
     * The mapping is lazy: no event is converted until the returned flow is collected.
     */
    suspend operator fun invoke(): Flow<SubscriptionEvent> =
        repository.getEvents().mapToSubscriptionEvent()

    // Events without a matching payload or of an unsupported type are dropped
    private fun Flow<EventsSubscription.Events>.mapToSubscriptionEvent(): Flow<SubscriptionEvent> =
        mapNotNull { value ->
            val event: SubscriptionEvent? = when (value.type) {
                // The when is an expression with no else branch, so it must cover every EventEnum
                // constant, and a constant added to EventEnum will not compile until it gets a
                // branch here.
                EventEnum.SEND_MESSAGE -> {
                    // Each branch reads one typed view of value.data; when the payload has a
                    // different shape that view is null, the let is skipped and the event resolves
                    // to null.
                    value.data.onEventMessageOutput?.let {
                        MessageEvent(it)
                    }
                }

                EventEnum.UPDATE_CONVERSATION_STATE -> {
                    value.data.onEventGroupStateOutput?.let {
                        UpdateGroupStateEvent(it)
                    }
                }

                // The four user events share onUserOutput, so only the wrapper class tells them
                // apart: the same user payload becomes BlockUserEvent under BLOCK_USER and
                // BlockedUserEvent under BLOCKED_USER.
                EventEnum.BLOCK_USER -> {
                    value.data.onUserOutput?.let {
                        BlockUserEvent(it)
                    }
                }

                EventEnum.BLOCKED_USER -> {
                    value.data.onUserOutput?.let {
                        BlockedUserEvent(it)
                    }
                }

                EventEnum.UNBLOCK_USER -> {
                    value.data.onUserOutput?.let {
                        UnblockUserEvent(it)
                    }
                }

                EventEnum.UNBLOCKED_USER -> {
                    value.data.onUserOutput?.let {
                        UnblockedUserEvent(it)
                    }
                }

                // Guest events resolve to null whatever their payload, so they never reach
                // collectors.
                EventEnum.ADD_GUEST -> { null }

                EventEnum.DELETE_GUEST -> { null }

                // All conversation events from here down read onEventGroupOutput, unlike
                // UPDATE_CONVERSATION_STATE, which reads onEventGroupStateOutput.
                EventEnum.CREATE_CONVERSATION -> {
                    value.data.onEventGroupOutput?.let {
                        CreateConversationEvent(it)
                    }
                }

                EventEnum.ADD_PARTICIPANT -> {
                    value.data.onEventGroupOutput?.let {
                        AddParticipantEvent(it)
                    }
                }

                EventEnum.DELETE_PARTICIPANT -> {
                    value.data.onEventGroupOutput?.let {
                        DeleteParticipantEvent(it)
                    }
                }

                EventEnum.ACCEPT_CONVERSATION -> {
                    value.data.onEventGroupOutput?.let {
                        AcceptConversationEvent(it)
                    }
                }

                EventEnum.DECLINE_CONVERSATION -> {
                    value.data.onEventGroupOutput?.let {
                        DeclineConversationEvent(it)
                    }
                }

                EventEnum.DISCONNECT_CONVERSATION -> {
                    value.data.onEventGroupOutput?.let {
                        DisconnectConversationEvent(it)
                    }
                }

                // UNKNOWN__ stands for type values the client enum does not list; such events are
                // dropped rather than ending the flow with an error.
                EventEnum.UNKNOWN__ -> null
            }
            // Logging happens before mapNotNull filters, so a dropped event is logged with a null
            // class name.
            Timber.d("Resolved event type: ${event?.javaClass?.simpleName}")
            event
        }

}
