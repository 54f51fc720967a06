/*
 * Accepts another user's pending connection request together with a conversation, then publishes
 * the updated user on a caller-owned channel. A mutex from the caller's map, keyed by user uid,
 * makes concurrent actions on the same user wait for each other. Only a result whose link state is
 * ACCEPTED is published; anything else goes to onError.
 */
package com.syrivel.android.community.connections.domain

import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.common.extensions.getOrSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AcceptConnectionRequestUseCase(
    internal val connectionsRepository: ConnectionsRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend operator fun invoke(
        user: NetworkCommunityUser,
        conversationUid: String,
        connectionProcessMutexMap: MutableMap<String, Mutex>,
        connectionUpdatesChannel: Channel<CommunityUserWithConnection>,
        onError: (exception: Throwable) -> Unit
    ) {
        withContext(
            context = defaultDispatcher + CoroutineExceptionHandler { _, exception -> onError(exception) }
        ) {
            // Callers must pass the same map for every action on the same user; otherwise their
            // operations are not serialized.
            val mutex = connectionProcessMutexMap.getOrSet(user.uid)
            mutex.withLock {
                val connection = withContext(Dispatchers.IO) {
                    // Requires the user to already carry a connection; a null ourConnection throws
                    // here, before the repository is called.
                    connectionsRepository.acceptConnectionAndConversation(user.ourConnection!!.uid, conversationUid)
                }?.takeIf { it.linkState == LinkState.ACCEPTED } //Only update the item if the action was accepted
                if (connection != null) {
                    // Brings the companion into scope so its associateWithConnection extension can
                    // be called on the copied user.
                    with(CommunityUserWithConnection) {
                        // The copy keeps every other field and swaps in the returned connection,
                        // so the derived connection state reflects the acceptance.
                        val updatedUser = user.copy(ourConnection = connection)
                        // trySend returns at once instead of suspending while the per-user lock is
                        // held.
                        connectionUpdatesChannel.trySend(updatedUser.associateWithConnection())
                    }
                } else {
                    onError(RuntimeException("Error: Connection cannot be accepted."))
                }
            }
        }
    }

}
