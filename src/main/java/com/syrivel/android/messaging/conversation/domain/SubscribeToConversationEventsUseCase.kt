/*
 * Narrows the shared events subscription to events for the current conversation, and logs each
 * event that passes the filter.
 */
package com.syrivel.android.messaging.conversation.domain

import com.syrivel.android.messaging.subscriptions.bridgemodel.SubscriptionEvent
import com.syrivel.android.messaging.subscriptions.domain.ApolloEventsSubscriptionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class SubscribeToConversationEventsUseCase(
    private val eventsSubscriptionUseCase: ApolloEventsSubscriptionUseCase,
    private val eventsFilterUseCase: FilterConversationEventsUseCase
) {
    /**
     * The uid lambda is called once per event. If the current conversation changes during
     * collection, later events are filtered against the new uid without resubscribing.
     */
    suspend operator fun invoke(currentConversationUid: () -> String): Flow<SubscriptionEvent> =
        eventsSubscriptionUseCase()
            .filter { eventsFilterUseCase(it, currentConversationUid()) }
            .onEach { Timber.d("Conversation event received: $it") }
}
