/*
 * Wraps a group event payload from the events subscription, passing it to UpdateGroupEvent.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

data class DeleteParticipantEvent(
        override val data: EventsSubscription.OnEventGroupOutput
) : UpdateGroupEvent(data)
