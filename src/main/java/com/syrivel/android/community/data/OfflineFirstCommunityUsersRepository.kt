/*
 * Serves community users from the local DAO as flows, and fills that store from the remote source;
 * the read methods never call the remote source, so syncCommunityUser must run for remote data to
 * reach the local store.
 */
package com.syrivel.android.community.data

import com.syrivel.android.community.data.local.CommunityUserDao
import com.syrivel.android.community.data.model.CommunityUser
import com.syrivel.android.community.data.model.asEntity
import com.syrivel.android.community.data.model.asExternalModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber

class OfflineFirstCommunityUsersRepository(
    private val remoteDataSource: CommunityRemoteDataSource,
    private val communityUserDao: CommunityUserDao
) {
    fun getCommunityUser(userId: String): Flow<CommunityUser?> {
        // If the DAO flow throws, the error is logged and one null is emitted, so collectors see
        // no user and the flow completes instead of failing.
        return communityUserDao.findByUid(userId).catch {
            Timber.e(it, "Error while getting community user flow with uid $userId")
            emit(null)
        }.map { it?.asExternalModel() }
    }

    fun getAllCommunityUsers(): Flow<List<CommunityUser>> =
        communityUserDao.getAll()
            .map { list -> list.map { it.asExternalModel() } }

    /**
     * Writes locally only, on the caller's thread, since it doesn't suspend.
     */
    fun saveCommunityUser(communityUser: CommunityUser) {
        communityUserDao.insertAll(communityUser.asEntity())
    }

    suspend fun syncCommunityUser(uid: String) = withContext(Dispatchers.IO) {
        // A null remote result returns without writing, leaving any cached row as it was.
        val userData = remoteDataSource.getUserData(uid) ?: return@withContext
        communityUserDao.insertAll(userData.asEntity())
    }
}
