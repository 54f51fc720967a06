package com.syrivel.android.community.data.conversations

import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser

/**
 * Messaging operations behind ConversationsRepository. The repository forwards every call to one
 * implementation with unchanged arguments, and anything thrown here reaches its callers as is.
 */
interface ConversationsDataSource {

    /** Get the history of messages of a conversation.*/
    suspend fun getMessagesHistory(groupId: String): List<Message>

    /** Get a list of conversations. */
    @Throws(Exception::class)
    suspend fun getConversations(): List<MessageGroup>

    /** Get a specific conversation. */
    suspend fun getConversation(conversationId: String): MessageGroup?

    /**
     * Create a new conversation.
     *
     * @param membersUIDs the list of uids of the members to create a conversation with.
     * @param message the message to send as the first message of the new conversation.
     *
     * @return the messageGroupId of the created conversation.
     */
    @Throws(IllegalArgumentException::class)
    suspend fun createConversation(membersUIDs: List<String>, message: String): String?

    /**
     * Look for a conversation matching the given parameters
     *
     * @param recipients the members of the conversation to look for.
     * @return the conversation or null if there is no matching conversation.
     */
    suspend fun lookupForConversation(recipients: Array<NetworkCommunityUser>): MessageGroup?

    /**
     * Leave the conversation.
     *
     * @param groupId the messageGroupId of the conversation to leave.
     */
    suspend fun leaveConversation(groupId: String): Boolean

    /**
     * Add participants to a conversation.
     *
     * @param conversationId the messageGroupId of the conversation
     * @param users the users to add as participant
     */
    suspend fun addParticipantsToConversation(
        conversationId: String,
        users: Collection<NetworkCommunityUser>,
    ): Boolean

    /**
     * Block the user with the given uid. The Boolean result goes through the repository untouched.
     */
    suspend fun blockUser(uid: String): Boolean
    /**
     * The reverse of blockUser for the same uid.
     */
    suspend fun unblockUser(uid: String): Boolean
}
