/*
 * Remote operations that the community repositories delegate to. Single-item calls return null
 * when there is no result, and list queries return a list. There are two `getCommunityUsers`
 * overloads: a suspending one keyed by search text, and a non-suspending one taking a query,
 * filter and page bounds.
 */
package com.syrivel.android.community.data

import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser

import java.io.IOException

interface CommunityRemoteDataSource {

    suspend fun getGuestToken(communityCode: String): String?

    suspend fun getUserData(userId: String): NetworkCommunityUser?

    suspend fun getExtensiveUserData(userId: String): NetworkExtendedCommunityUser?

    suspend fun createConnectionToAsync(memberUid: String, message: String): CommunityUserConnection?

    @Throws(IOException::class)
    suspend fun getCommunityUsers(first: Int, offset: Int, search: String): List<NetworkCommunityUser>

    /**
     * With the defaults, it asks for the first `CommunityRepository.PAGING_CHUNK_VOLUME` (50)
     * users from offset 0, with no filter.
     */
    suspend fun getCommunityUsersAsync(
        query: String,
        filter: String = "",
        first: Int = CommunityRepository.PAGING_CHUNK_VOLUME,
        offset: Int = 0
    ): List<NetworkCommunityUser>

    /**
     * This overload is not `suspend` and has no defaults, so callers must pass all four arguments.
     */
    fun getCommunityUsers(
        query: String,
        filter: String,
        first: Int,
        offset: Int
    ): List<NetworkCommunityUser>

    /**
     * Accepting or ignoring a request returns the updated connection, or null.
     */
    suspend fun acceptConnectionAsync(connectionUid: String): CommunityUserConnection?

    suspend fun ignoreConnectionAsync(connectionUid: String): CommunityUserConnection?

    suspend fun getUserConnections(filter: Pair<String, String>): List<NetworkCommunityUser>

    /**
     * Returns the connection between the current user and `targetUserUid`, or null.
     */
    suspend fun lookupConnection(targetUserUid: String): CommunityUserConnection?

    @Throws(IOException::class)
    suspend fun validateEmail(tempToken: String): String?
}
