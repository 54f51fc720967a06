/*
 * Carries a group event payload from the events subscription up to UpdateGroupEvent.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

data class AddParticipantEvent(
        override val data: EventsSubscription.OnEventGroupOutput
) : UpdateGroupEvent(data)
