/*
 * Sends the community messaging GraphQL mutations: a message, accepting or declining a
 * conversation, typing events and the last-read timestamp. Each method builds an Apollo mutation
 * and runs it through callAndProcessApolloQuery with the dispatcher, which is IO by default. The
 * first three methods return the matching Boolean field of the response data. The typing and
 * read-state methods drop the response, so callers get no success flag from them. The client and
 * the dispatcher are the only state it holds.
 */
package com.syrivel.android.community.message.data

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.syrivel.android.community.data.callAndProcessApolloQuery
import com.syrivel.core.data.remote.graphql.apollo.AcceptConversationMutation
import com.syrivel.core.data.remote.graphql.apollo.DeclineConversationMutation
import com.syrivel.core.data.remote.graphql.apollo.SendMessageMutation
import com.syrivel.core.data.remote.graphql.apollo.TypingMutation
import com.syrivel.core.data.remote.graphql.apollo.UpdateStateMutation
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent

class MessagingRemoteDataSource(
    private val apolloClient: ApolloClient,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KoinComponent {

    /**
     * A null uid leaves tempId absent from the mutation, by Optional.presentIfNotNull, rather than
     * sending an explicit null. The result is the server's sendMessage flag.
     */
    suspend fun sendMessage(groupId: String, message: String, uid: String?): Boolean {
        return callAndProcessApolloQuery(defaultDispatcher) {
            apolloClient.mutation(
                SendMessageMutation(
                    tempId = Optional.presentIfNotNull(uid),
                    content = message,
                    groupId = groupId
                )
            )
        }.sendMessage
    }

    /**
     * The conversation uid is wrapped in BaseInput as the group argument, and the server's
     * acceptConversation flag is returned.
     */
    suspend fun acceptConversation(conversationUid: String): Boolean {
        return callAndProcessApolloQuery(defaultDispatcher) {
            apolloClient.mutation(
                AcceptConversationMutation(
                    group = BaseInput(
                        uid = conversationUid
                    )
                )
            )
        }.acceptConversation
    }

    /**
     * Same shape as acceptConversation, using the decline mutation and its flag.
     */
    suspend fun declineConversation(conversationUid: String): Boolean {
        return callAndProcessApolloQuery(defaultDispatcher) {
            apolloClient.mutation(
                DeclineConversationMutation(
                    group = BaseInput(
                        uid = conversationUid
                    )
                )
            )
        }.declineConversation
    }

    suspend fun updateTypingStatus(
        groupId: String,
        isTyping: Boolean
    ) {
        // true sends START_TYPING and false sends END_TYPING, so every call reports one explicit
        // event for the group.
        callAndProcessApolloQuery(defaultDispatcher) {
            apolloClient.mutation(
                TypingMutation(
                    event = if (isTyping) TypingEventEnum.START_TYPING else TypingEventEnum.END_TYPING,
                    groupId = groupId
                )
            )
        }
    }

    suspend fun updateLastReadTimestamp(
        groupId: String,
        timestamp: Int
    ) {
        // groupId goes into the mutation's uid field. Because timestamp is an Int, a larger epoch
        // value must be narrowed by the caller before it arrives here.
        callAndProcessApolloQuery(defaultDispatcher) {
            apolloClient.mutation(
                UpdateStateMutation(
                    lastReadTimestamp = timestamp,
                    uid = groupId
                )
            )
        }
    }
}
