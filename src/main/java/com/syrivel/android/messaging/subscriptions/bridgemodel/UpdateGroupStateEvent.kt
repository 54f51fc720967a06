/*
 * Wraps a group-state payload from the events subscription as a SubscriptionEvent with data-class
 * equality.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

data class UpdateGroupStateEvent(
    override val data: EventsSubscription.OnEventGroupStateOutput
) : SubscriptionEvent
