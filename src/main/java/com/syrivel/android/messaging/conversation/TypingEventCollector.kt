/*
 * Turns typing subscription events into the view model's userTyping state and logs each event's
 * raw value.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.core.data.remote.graphql.apollo.EventsTypingSubscription
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

private class TypingEventCollector(private val model: ConversationViewModel) :
    FlowCollector<EventsTypingSubscription.EventsTyping> {
    override suspend fun emit(value: EventsTypingSubscription.EventsTyping) {
        val author = value.user.firstName
        // START_TYPING shows the sender's first name; every other event value clears it to null.
        model.uiState = model.uiState.copy(
            userTyping = if (value.event == TypingEventEnum.START_TYPING) author else null
        )
        Timber.d("Event : " + value.event.rawValue)
    }
}
