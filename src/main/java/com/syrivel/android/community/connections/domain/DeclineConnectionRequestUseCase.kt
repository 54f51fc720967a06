/*
 * Declines a user's connection request together with a conversation, then publishes that user with
 * the connection cleared. A caller-shared map of mutexes keyed by user uid serializes connection
 * work per user; updates leave through the supplied channel and failures reach onError.
 */
package com.syrivel.android.community.connections.domain

import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.common.extensions.getOrSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DeclineConnectionRequestUseCase(
    private val connectionsRepository: ConnectionsRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend operator fun invoke(
        user: NetworkCommunityUser,
        conversationUid: String,
        connectionProcessMutexMap: MutableMap<String, Mutex>,
        connectionUpdatesChannel: Channel<CommunityUserWithConnection>,
        onError: (Throwable) -> Unit,
    ) = withContext(defaultDispatcher + CoroutineExceptionHandler { _, throwable ->
        onError(throwable)
    }) {
        // Concurrent calls for the same uid wait on one lock.
        val mutex = connectionProcessMutexMap.getOrSet(user.uid)
        mutex.withLock {
            // Precondition: ourConnection must be set, or this throws before any repository call.
            val ourConnection = user.ourConnection!!
            val declined = withContext(Dispatchers.IO) {
                connectionsRepository.declineConnectionAndConversation(
                    ourConnection.uid,
                    conversationUid
                )
            }
            // A null result or a deleted flag that is not true means failure; nothing is sent.
            if (declined?.deleted != true) {
                onError(RuntimeException("Error: Connection cannot be declined."))
                return@withLock
            }
            // The declined user no longer has a connection with us
            val communityUserWithConnection =
                CommunityUserWithConnection.associateWithConnection(user.copy(ourConnection = null))
            // trySend never suspends under the lock; if the channel cannot accept the value, the
            // update is dropped.
            connectionUpdatesChannel.trySend(communityUserWithConnection)
        }
    }
}
