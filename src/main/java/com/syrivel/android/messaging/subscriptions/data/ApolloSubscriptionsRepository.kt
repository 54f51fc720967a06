/*
 * Turns the raw subscription responses from the data source into flows of event payloads, silently
 * dropping responses whose data is null. Typing events are further narrowed to one group and to
 * other users.
 */
package com.syrivel.android.messaging.subscriptions.data

import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription
import com.syrivel.core.data.remote.graphql.apollo.EventsTypingSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

open class ApolloSubscriptionsRepository(private val dataSource: ApolloSubscriptionsDataSource) {

    /**
     * Each delivered event is logged by its type before reaching collectors.
     */
    open suspend fun getEvents(): Flow<EventsSubscription.Events> =
        dataSource.getEvents()
            .mapNotNull { it.data?.events }
            .onEach { Timber.d("Event received: ${it.type}") }

    /**
     * A null or empty groupId keeps typing events from every group. Events from currentUserUid are
     * always removed, so users never see their own typing.
     */
    open fun getTypingEvents(currentUserUid: String, groupId: String?): Flow<EventsTypingSubscription.EventsTyping> =
        dataSource.getTypingEvents(currentUserUid, groupId)
            .mapNotNull { it.data?.eventsTyping }
            .filter { groupId.isNullOrEmpty() || it.groupId == groupId }
            .filter { it.user.uid != currentUserUid }

}
