/*
 * Thin layer over `CommunityRemoteDataSource`: each method forwards its arguments and returns the
 * result unchanged. It adds defaults on the way. Pages hold 50 users from offset 0, and connection
 * requests get a message read from string resources through a Koin-injected `Context`. It also
 * writes one token into both the community and the chat OAuth preference slots.
 */
package com.syrivel.android.community.data

import android.content.Context
import com.syrivel.android.community.R
import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser
import com.syrivel.sharedpreferences.repository.OAuthPreferences

import java.io.IOException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements `KoinComponent` only so that `inject()` can supply the `Context` used for the default
 * connection message.
 */
class CommunityRepository(
    private val remoteDataSource: CommunityRemoteDataSource
) : KoinComponent {

    suspend fun getUserData(
        userId: String,
    ): NetworkCommunityUser? {
        return remoteDataSource.getUserData(userId)
    }

    suspend fun getUserDataExtensive(
        userId: String,
    ): NetworkExtendedCommunityUser? {
        return remoteDataSource.getExtensiveUserData(userId)
    }

    /**
     * When `message` is omitted, the default string is resolved on first use, which needs Koin to
     * already hold a `Context`.
     */
    suspend fun createConnectionToAsync(
        memberUid: String,
        message: String = connectionMessage
    ): CommunityUserConnection? {
        return remoteDataSource.createConnectionToAsync(
            memberUid = memberUid,
            message = message
        )
    }

    /**
     * `CommunityUsersPagingSource` calls this overload. The declared `IOException` tells Java
     * callers it may throw.
     */
    @Throws(IOException::class)
    suspend fun getCommunityUsers(
        first: Int = PAGING_CHUNK_VOLUME,
        offset: Int = 0,
        search: String = ""
    ): List<NetworkCommunityUser> {
        return remoteDataSource.getCommunityUsers(
            first = first,
            offset = offset,
            search = search
        )
    }

    /**
     * This overload is not `suspend`, so it can be called outside a coroutine, and it uses the
     * data source's non-suspending overload.
     */
    fun getCommunityUsers(
        query: String,
        filter: String = "",
        first: Int = PAGING_CHUNK_VOLUME,
        offset: Int = 0
    ): List<NetworkCommunityUser> {
        return remoteDataSource.getCommunityUsers(
            query = query,
            filter = filter,
            first = first,
            offset = offset
        )
    }

    /**
     * Forwards to the data source's suspending `getCommunityUsersAsync` with the same defaults as
     * the public overload.
     */
    private suspend fun getCommunityUsersAsync(
        query: String,
        filter: String = "",
        first: Int = PAGING_CHUNK_VOLUME,
        offset: Int = 0
    ): List<NetworkCommunityUser> {
        return remoteDataSource.getCommunityUsersAsync(
            query = query,
            filter = filter,
            first = first,
            offset = offset
        )
    }

    suspend fun acceptConnectionAsync(connectionUid: String): CommunityUserConnection? {
        return remoteDataSource.acceptConnectionAsync(connectionUid)
    }

    suspend fun ignoreConnectionAsync(connectionUid: String): CommunityUserConnection? {
        return remoteDataSource.ignoreConnectionAsync(connectionUid)
    }

    suspend fun getUserConnections(filter: Pair<String, String>): List<NetworkCommunityUser> {
        return remoteDataSource.getUserConnections(filter)
    }

    suspend fun lookupConnection(targetUserUid: String): CommunityUserConnection? {
        return remoteDataSource.lookupConnection(targetUserUid)
    }

    @Throws(IOException::class)
    suspend fun validateEmail(tempToken: String): String? {
        return remoteDataSource.validateEmail(tempToken)
    }

    /**
     * The same value is stored for both community and chat. A null token is stored as an empty
     * string.
     */
    fun setToken(token: String?) {
        OAuthPreferences.communityOAuthToken = token.orEmpty()
        OAuthPreferences.chatOAuthToken = token.orEmpty()
    }

    /**
     * Koin resolves the `Context` on first access rather than at construction.
     */
    private val context: Context by inject()
    /**
     * `lazy` reads the resource once, the first time a default message is needed.
     */
    private val connectionMessage by lazy { context.getString(R.string.community_connection_request_message) }

    companion object {
        /**
         * Default page size: 50 users per request here and in `CommunityRemoteDataSource`.
         */
        const val PAGING_CHUNK_VOLUME = 50
    }
}
