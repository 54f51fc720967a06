/*
 * Keeps community connection changes in step with their conversations. A new connection request
 * opens a conversation carrying a request message, but only when the returned state is INVITED.
 * Accepting or declining runs the connection step first and then acts on the matching
 * conversation. Each method returns the connection from CommunityRepository, or null when either
 * step fails. A failed connection step returns early, so its conversation step never runs.
 */
package com.syrivel.android.community.connections.data

import android.content.Context
import com.apollographql.apollo3.exception.ApolloException
import com.syrivel.android.community.R
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.community.message.data.MessagingRemoteDataSource
import com.syrivel.network.ServiceException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class ConnectionsRepository(
    private val communityRepository: CommunityRepository,
    private val conversationsRepository: ConversationsRepository,
    private val messagingRemoteDataSource: MessagingRemoteDataSource,
) : KoinComponent {

    /**
     * Resolved once through Koin's Context, on first use, which happens only when a request comes
     * back INVITED.
     */
    private val connectionCreationMessage: String by lazy {
        get<Context>().resources.getString(R.string.community_connection_request_message)
    }

    /**
     * coroutineScope does not return until the launched conversation creation finishes, so callers
     * get the connection only after that child is done.
     */
    suspend fun createConnectionRequest(targetUid: String): CommunityUserConnection? =
        coroutineScope {
            Timber.d("Creating new connection...")

            val updatedConnection = communityRepository.createConnectionToAsync(targetUid)

            // A null result or any state other than INVITED skips the conversation, logs an error,
            // and still returns that result, which may be null.
            if (updatedConnection?.linkState == LinkState.INVITED) {
                launch {
                    Timber.d("Requesting new conversation...")

                    conversationsRepository.createConversation(
                        listOf(targetUid),
                        connectionCreationMessage
                    )
                }
            } else {
                Timber.e("Could not create conversation after connection request: Updated connection is null or not of type INVITED.")
            }

            return@coroutineScope updatedConnection
        }

    suspend fun acceptConnectionAndConversation(
        connectionUid: String,
        conversationUid: String
    ): CommunityUserConnection? {
        // accept normal connection
        Timber.v("Accepting connection $connectionUid...")
        // The elvis branch returns null from the whole function, so the conversation is never
        // touched when accepting the connection fails.
        val connection =
            communityRepository.acceptConnectionAsync(connectionUid) ?: kotlin.run {
                Timber.e("Connection acceptation failed.")
                return null
            }
        Timber.v("Connection accepted.")

        // accept initial conversation
        return try {
            Timber.v("Accepting conversation $conversationUid...")
            // takeIf keeps the connection only if acceptConversation returns true; false falls
            // through to run and yields null. The connection stays accepted in both cases, because
            // nothing here reverts it.
            connection
                .takeIf { messagingRemoteDataSource.acceptConversation(conversationUid) }
                ?.also { Timber.v("Conversation accepted: (RE)CONNECTION -> DIRECT") }
                ?: run {
                    Timber.e("Conversation acceptation failed.")
                    null
                }
        } catch (e: ApolloException) {
            Timber.e(e)
            null
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    suspend fun declineConnectionAndConversation(
        connectionUid: String,
        conversationUid: String
    ): CommunityUserConnection? {
        // decline normal connection
        Timber.v("Declining connection $connectionUid...")
        // Same early return as in accept: if ignoring the connection gives null, the conversation
        // is left alone.
        val connection =
            communityRepository.ignoreConnectionAsync(connectionUid) ?: kotlin.run {
                Timber.e("Connection declination failed.")
                return null
            }
        Timber.v("Connection declined.")

        // decline initial conversation
        return try {
            Timber.v("Declining conversation $conversationUid...")
            // Returns the ignored connection only when declineConversation reports true; otherwise
            // null, with the connection still ignored.
            connection
                .takeIf { messagingRemoteDataSource.declineConversation(conversationUid) }
                ?.also { Timber.v("Conversation declined: (RE)CONNECTION -> DISCONNECTED?") }
                ?: run {
                    Timber.e("Conversation declination failed.")
                    null
                }
        } catch (e: ApolloException) {
            Timber.e(e)
            null
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }
}
