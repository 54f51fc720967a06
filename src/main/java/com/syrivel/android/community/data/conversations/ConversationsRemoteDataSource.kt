/*
 * Reads and changes chat conversations on a remote server over two paths. Reads build GraphQL text
 * from string resources and send it through CommunityApi inside callAndProcess, while creating,
 * leaving, adding members and blocking use Apollo mutations inside callAndProcessApolloQuery. The
 * current user's uid is read from OAuthPreferences.CommunityToken on each call and is placed into
 * filters and member lists. Only getConversation and createConversation catch errors, logging them
 * and returning null; the other methods pass failures from the wrappers on to the caller.
 */
package com.syrivel.android.community.data.conversations

import android.content.Context
import android.content.res.Resources
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.syrivel.android.community.R
import com.syrivel.android.community.data.CommunityApi
import com.syrivel.android.community.data.callAndProcess
import com.syrivel.android.community.data.callAndProcessApolloQuery
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.core.data.remote.graphql.apollo.AddParticipantsMutation
import com.syrivel.core.data.remote.graphql.apollo.BlockParticipantMutation
import com.syrivel.core.data.remote.graphql.apollo.CreateConversationMutation
import com.syrivel.core.data.remote.graphql.apollo.LeaveConversationMutation
import com.syrivel.core.data.remote.graphql.apollo.UnblockParticipantMutation
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum
import com.syrivel.network.ServiceException
import com.syrivel.network.model.GraphQLQuery
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.util.UUID

class ConversationsRemoteDataSource(
    private val communityApi: CommunityApi,
    private val apolloClient: ApolloClient
) : ConversationsDataSource, KoinComponent {

    /**
     * Resolved through Koin on first use, so a Context must be registered in Koin before any query
     * method runs.
     */
    private val resources: Resources by lazy { get<Context>().resources }

    override suspend fun getMessagesHistory(groupId: String): List<Message> {
        val query = GraphQLQuery.graphQlQueryOf(
            query = resources.getString(R.string.query_get_messages_history),
            variables = mapOf(
                "filter" to mapOf("uid" to groupId),
            ),
        )
        val messagesResponse = callAndProcess { communityApi.getMessagesHistory(query) }

        // Only the first returned group's messages are used; with no group, the result is an empty
        // list rather than null.
        return messagesResponse.messageGroup.getOrNull(0)?.messages ?: listOf()
    }

    override suspend fun getConversations(): List<MessageGroup> {
        // The same uid serves as the authUser variable and as the users_some filter, so only
        // groups the current user belongs to are requested.
        val uid = OAuthPreferences.CommunityToken.uid
        val query = GraphQLQuery.graphQlQueryOf(
            query = resources.getString(R.string.query_get_conversations),
            variables = mapOf(
                "authUser" to uid,
                "filter" to mapOf(
                    "type_in" to GroupTypeEnum.entries.filter { it != GroupTypeEnum.UNKNOWN__ },
                    "users_some" to mapOf("uid" to uid),
                ),
            ),
        )

        val messagesResponse = callAndProcess { communityApi.getConversations(query) }

        return messagesResponse.messageGroup
    }

    override suspend fun getConversation(conversationId: String): MessageGroup? {
        return try {
            val query = GraphQLQuery.graphQlQueryOf(
                query = resources.getString(R.string.query_conversation_by_uid),
                variables = mapOf("uid" to conversationId),
            )
            val messagesResponse = callAndProcess { communityApi.getConversation(query) }

            messagesResponse.messageGroup.firstOrNull()
        } catch (exception: Exception) {
            Timber.e(exception)
            null
        }
    }

    override suspend fun createConversation(membersUIDs: List<String>, message: String): String? {
        return try {
            // Adds the current user and drops duplicates, so the check below counts other members.
            // With uid "me", ["a"] or ["a","me"] both give ["a","me"] (size 2, passes), while []
            // or ["me"] gives ["me"] (size 1) and throws.
            val memberIds = (membersUIDs + OAuthPreferences.CommunityToken.uid).distinct()
            if (memberIds.size < 2) {
                throw IllegalArgumentException("At least 1 member should be provided, excluding the current user.")
            }
            if (message.isEmpty()) {
                throw IllegalArgumentException("Initial message can't be empty.")
            }
            // The id is created on the client, sent as tempId, and returned to the caller once the
            // server confirms.
            val conversationId = UUID.randomUUID().toString()
            val createConversationMutation = CreateConversationMutation(
                users = memberIds.map { BaseInput(it) },
                message = Optional.presentIfNotNull(message),
                tempId = conversationId,
                messageTempId = UUID.randomUUID().toString(),
            )
            val result = callAndProcessApolloQuery { apolloClient.mutation(createConversationMutation) }

            // The server reports success as a boolean; false becomes a ServiceException so the
            // catch below turns it into null.
            if (!result.createConversation) {
                throw ServiceException("Conversation was not created")
            }
            conversationId
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    override suspend fun lookupForConversation(recipients: Array<NetworkCommunityUser>): MessageGroup? {
        val uid = OAuthPreferences.CommunityToken.uid
        val query = GraphQLQuery.graphQlQueryOf(
            query = resources.getString(R.string.query_conversation_lookup),
            variables = mapOf(
                "author" to uid,
                "members" to listOf(uid) + recipients.map { it.uid }
            )
        )

        val messagesResponse = callAndProcess { communityApi.lookupConversation(query) }

        // Returns the first matching group, or null when the lookup finds none.
        return messagesResponse.messageGroupLookup.firstOrNull()
    }

    override suspend fun leaveConversation(groupId: String): Boolean {
        val result = callAndProcessApolloQuery {
            apolloClient.mutation(LeaveConversationMutation(BaseInput(groupId)))
        }

        // Returns the server's success flag as is; errors from the wrapper are not caught here.
        return result.leaveConversation
    }

    override suspend fun addParticipantsToConversation(
        conversationId: String,
        users: Collection<NetworkCommunityUser>
    ): Boolean {
        val result = callAndProcessApolloQuery {
            apolloClient.mutation(
                AddParticipantsMutation(
                    uid = conversationId,
                    users = users.map { BaseInput(it.uid) }
                )
            )
        }
        // Every user is sent by uid alone; the result is the server's addParticipants flag.
        return result.addParticipants
    }

    override suspend fun blockUser(uid: String): Boolean {
        val result = callAndProcessApolloQuery {
            apolloClient.mutation(BlockParticipantMutation(BaseInput(uid)))
        }

        // Like leaveConversation, this returns the server's flag and lets errors propagate.
        return result.blockUser
    }

    override suspend fun unblockUser(uid: String): Boolean {
        val result = callAndProcessApolloQuery {
            apolloClient.mutation(UnblockParticipantMutation(BaseInput(uid)))
        }

        // Mirrors blockUser, using the unblock mutation and its unblockUser flag.
        return result.unblockUser
    }
}
