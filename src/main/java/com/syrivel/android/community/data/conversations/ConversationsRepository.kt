/*
 * Forwards every conversation and blocking call to the ConversationsDataSource given at
 * construction, passing the same arguments and returning its result unchanged. The repository
 * keeps no cache or state of its own, so each call reaches the data source. Null results, Boolean
 * flags and exceptions all come straight from that source.
 */
package com.syrivel.android.community.data.conversations

import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser

/**
 * Class that requests messaging information from a remote data source.
 */
open class ConversationsRepository(private val remoteDataSource: ConversationsDataSource) {

    /**
     * JvmName sets the JVM method name to match the Kotlin name for Java callers.
     */
    @JvmName("getMessagesHistory")
    suspend fun getMessagesHistory(groupId: String): List<Message> {
        return remoteDataSource.getMessagesHistory(groupId)
    }

    /**
     * Exceptions from the data source are not caught here and reach the caller.
     */
    @JvmName("getConversations")
    suspend fun getConversations():List<MessageGroup> {
        return remoteDataSource.getConversations()
    }

    @JvmName("getConversation")
    suspend fun getConversation(conversationId: String):MessageGroup? {
        return remoteDataSource.getConversation(conversationId)
    }

    /**
     * A null id and any IllegalArgumentException from the data source pass through unchanged.
     */
    @JvmName("createConversation")
    suspend fun createConversation(membersUIDs: List<String>, message: String):String? {
        return remoteDataSource.createConversation(membersUIDs, message)
    }
    @JvmName("lookupForConversation")
    suspend fun lookupForConversation(recipients: Array<NetworkCommunityUser>):MessageGroup? {
        return remoteDataSource.lookupForConversation(recipients)
    }

    /**
     * The Boolean is the data source's own success flag, returned as is.
     */
    suspend fun leaveConversation(groupId: String): Boolean {
        return remoteDataSource.leaveConversation(groupId)
    }

    suspend fun addParticipantsToConversation(
        conversationId: String,
        users: Collection<NetworkCommunityUser>,
    ): Boolean {
        return remoteDataSource.addParticipantsToConversation(conversationId, users)
    }

    suspend fun blockUser(uid: String): Boolean {
        return remoteDataSource.blockUser(uid)
    }

    suspend fun unblockUser(uid: String): Boolean {
        return remoteDataSource.unblockUser(uid)
    }
}
