/*
 * Wraps a user payload from the events subscription, passing it to UserEvent.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

data class BlockUserEvent(
        override val data: EventsSubscription.OnUserOutput
) : UserEvent(data)
