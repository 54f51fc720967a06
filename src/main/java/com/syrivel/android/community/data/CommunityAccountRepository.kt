/*
 * Passes a community code to the remote data source and returns its guest token, or null.
 */
package com.syrivel.android.community.data

class CommunityAccountRepository(
    private val remoteDataSource: CommunityRemoteDataSource
) {

    suspend fun getGuestToken(
        communityCode: String,
    ): String? {
        return remoteDataSource.getGuestToken(communityCode)
    }
}
