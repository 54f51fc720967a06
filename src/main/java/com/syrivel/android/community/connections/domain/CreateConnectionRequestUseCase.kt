/*
 * Creates a connection request for a community user through the repository, holding a mutex taken
 * from the caller's map under the user's uid. On success the user, copied with the new connection,
 * is offered to the caller's update channel and onSuccess runs; a null result goes to onError
 * instead.
 */
package com.syrivel.android.community.connections.domain

import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.common.extensions.getOrSet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class CreateConnectionRequestUseCase(
    private val connectionsRepository: ConnectionsRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke(
        user: NetworkCommunityUser,
        connectionProcessMutexMap: MutableMap<String, Mutex>,
        connectionUpdatesChannel: Channel<CommunityUserWithConnection>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        withContext(defaultDispatcher + CoroutineExceptionHandler { _, error -> onError(error) }) {
            val mutex = connectionProcessMutexMap.getOrSet(user.uid)
            // Requests for the same uid that get the same mutex from the shared map run one after
            // another.
            mutex.withLock {
                Timber.d("Begin create connection & conversation with $user.")
                val connection = withContext(Dispatchers.IO) {
                    connectionsRepository.createConnectionRequest(user.uid)
                } ?: run {
                    onError(IllegalStateException("Connection request could not be created for ${user.uid}."))
                    return@withLock
                }
                // trySend does not suspend, so the mutex is never held while waiting on the
                // channel.
                connectionUpdatesChannel.trySend(
                    CommunityUserWithConnection.associateWithConnection(
                        user.copy(ourConnection = connection)
                    )
                )
                onSuccess()
            }
        }
    }
}
