/*
 * Opens the general and typing GraphQL subscriptions on an Apollo client injected from Koin, each
 * authorized with the chat OAuth token read when the method is called. Both flows restart after
 * any upstream error.
 */
package com.syrivel.android.messaging.subscriptions.data

import com.apollographql.apollo3.ApolloClient
import com.syrivel.android.messaging.subscriptionsApolloClientQualifier
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription
import com.syrivel.core.data.remote.graphql.apollo.EventsTypingSubscription
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class ApolloSubscriptionsDataSource(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KoinComponent {

    /**
     * Resolved lazily by Koin on first use, under the qualifier that selects the subscriptions
     * client.
     */
    private val apolloClient: ApolloClient by inject(subscriptionsApolloClientQualifier)

    // Retries forever, waiting longer with each attempt.
    open suspend fun getEvents() = withContext(defaultDispatcher) {
        apolloClient.subscription(EventsSubscription(OAuthPreferences.chatOAuthToken)).toFlow()
            .retryWhen { _, attempt ->
                delay(attempt * RETRY_DELAY)
                true
            }
    }

    open fun getTypingEvents(currentUserUid: String, groupId: String?) =
        apolloClient.subscription(EventsTypingSubscription(OAuthPreferences.chatOAuthToken))
            .toFlow().retryWhen { _, attempt ->
                delay(attempt * RETRY_DELAY)
                true
            }

    companion object {
        private const val RETRY_DELAY = 1000
    }
}
