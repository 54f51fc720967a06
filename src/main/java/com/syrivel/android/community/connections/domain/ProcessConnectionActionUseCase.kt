/*
 * Runs a connection action (send, accept or decline a request) for one community user by handing
 * it to one of three injected use cases on a background dispatcher. The caller's mutex map and
 * update channel pass straight through to the chosen use case. Errors from the use cases are
 * logged and forwarded to onError. Cancellation still propagates. Unless the user's uid is locked,
 * an analytics button event is sent after the action whether or not it failed.
 */
package com.syrivel.android.community.connections.domain

import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.common.analytics.AnalyticsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ProcessConnectionActionUseCase(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KoinComponent {
    /**
     * Koin's inject() resolves each use case lazily, on first access, so no dependency lookup
     * happens until an action of that kind runs.
     */
    private val createConnectionRequest: CreateConnectionRequestUseCase by inject()
    private val acceptConnectionRequest: AcceptConnectionRequestUseCase by inject()
    private val declineConnectionRequest: DeclineConnectionRequestUseCase by inject()

    @Suppress("LongParameterList")
    suspend operator fun invoke(
        action: ConnectionAction,
        user: NetworkCommunityUser,
        conversationUid: String = "",
        connectionProcessMutexMap: MutableMap<String, Mutex>,
        connectionUpdatesChannel: Channel<CommunityUserWithConnection>,
        connectionRequestsLock: List<String>,
        source: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The call suspends until the whole block finishes, so the caller resumes only after the
        // action and the analytics send.
        withContext(
            defaultDispatcher + CoroutineExceptionHandler { _, t: Throwable ->
                onError(t)
            }
        ) {
            // A request for this user is already being processed
            if (connectionRequestsLock.contains(user.uid)) {
                // Returning here skips both the action and the analytics event for a uid that is
                // already in the lock list.
                return@withContext
            }

            try {
            when (action) {
                ConnectionAction.SendRequest -> {
                    // Only the send path receives onSuccess. Accept and decline are given just the
                    // error callback.
                    createConnectionRequest(
                        user,
                        connectionProcessMutexMap,
                        connectionUpdatesChannel,
                        onSuccess,
                        {
                            // Each error callback logs the throwable before passing it on, so
                            // failures reported through the callback are recorded even if onError
                            // ignores them.
                            Timber.e(it)
                            onError(it)
                        }
                    )
                }

                ConnectionAction.AcceptRequest -> {
                    acceptConnectionRequest(
                        user,
                        conversationUid,
                        connectionProcessMutexMap,
                        connectionUpdatesChannel,
                        {
                            Timber.e(it)
                            onError(it)
                        },
                    )
                }

                ConnectionAction.DenyRequest -> {
                    declineConnectionRequest(
                        user,
                        conversationUid,
                        connectionProcessMutexMap,
                        connectionUpdatesChannel,
                        {
                            Timber.e(it)
                            onError(it)
                        },
                    )
                }

                else -> Unit
            }
            } catch (e: CancellationException) {
                // CancellationException is rethrown so cancelling the caller's coroutine is not
                // swallowed and reported as an ordinary error.
                throw e
            } catch (t: Throwable) {
                // Exceptions thrown directly by a use case reach onError here, and execution then
                // continues to the analytics send.
                onError(t)
            }

            // The label follows the action. For example, DenyRequest is sent as
            // "IgnoreConnection", and any other action is sent as "Unknown" even though nothing
            // was executed for it.
            AnalyticsUtils.send(
                "Button",
                source,
                when (action) {
                    ConnectionAction.SendRequest -> "RequestConnection"
                    ConnectionAction.AcceptRequest -> "AcceptConnection"
                    ConnectionAction.DenyRequest -> "IgnoreConnection"
                    else -> "Unknown"
                }
            )
        }
    }
}
