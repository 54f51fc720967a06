/*
 * Routes each subscription event to the view model's handler for its kind: message, group update
 * or user events.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.subscriptions.bridgemodel.MessageEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.SubscriptionEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UpdateGroupEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UserEvent

import kotlinx.coroutines.flow.FlowCollector

private class SubscriptionEventCollector(private val model: ConversationViewModel) :
    FlowCollector<SubscriptionEvent> {
    override suspend fun emit(value: SubscriptionEvent) {
        // Any other SubscriptionEvent subtype is ignored. Because emit suspends, each handler
        // finishes before the flow delivers the next event.
        when (value) {
            is MessageEvent -> {
                model.processMessageEvent(value)
            }
            is UpdateGroupEvent -> {
                model.processUpdateGroupEvent(value)
            }
            is UserEvent -> {
                model.processUserEvent(value)
            }
            else -> Unit
        }
    }
}
