/*
 * Carries a user payload from the events subscription up to UserEvent.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

data class UnblockedUserEvent(
        override val data: EventsSubscription.OnUserOutput
) : UserEvent(data)
