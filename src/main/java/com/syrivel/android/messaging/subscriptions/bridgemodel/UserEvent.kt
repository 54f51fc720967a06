/*
 * Base for subscription events that carry a user payload, with a helper that turns that payload
 * into a NetworkCommunityUser.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

abstract class UserEvent(open override val data: EventsSubscription.OnUserOutput) : SubscriptionEvent {
    companion object {
        /**
         * Only uid and names are copied, each replaced by an empty string when missing, so the
         * result never holds null for them.
         */
        internal fun UserEvent.getCommunityUser(): NetworkCommunityUser {
            return NetworkCommunityUser(
                uid = data.uid ?: "",
                firstName = data.firstName ?: "",
                lastName = data.lastName ?: ""
            )
        }
    }
}
