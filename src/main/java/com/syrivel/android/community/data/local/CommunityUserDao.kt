/*
 * Room access to community_users. The reads return Flows, which emit again whenever the table
 * changes. The insert and delete calls are plain blocking functions.
 */
package com.syrivel.android.community.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.syrivel.android.community.data.local.entities.CommunityUserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CommunityUserDao {
    @Query("SELECT * FROM community_users")
    fun getAll(): Flow<List<CommunityUserEntity>>

    @Query("SELECT * FROM community_users WHERE uid IN (:userUids)")
    fun loadAllByUids(vararg userUids: String): Flow<List<CommunityUserEntity>>

    /**
     * LIKE with no wildcards matches the whole text, ignoring ASCII case. LIMIT 1 gives one match,
     * or null if none.
     */
    @Query("SELECT * FROM community_users WHERE first_name LIKE :firstName AND " +
            "last_name LIKE :lastName LIMIT 1")
    fun findByName(firstName: String, lastName: String):Flow<CommunityUserEntity?>

    @Query("SELECT * FROM community_users WHERE uid = :uid LIMIT 1")
    fun findByUid(uid: String):Flow<CommunityUserEntity?>

    /**
     * The default conflict strategy is abort, so inserting a uid that already exists throws.
     */
    @Insert
    fun insertAll(vararg users: CommunityUserEntity)

    @Delete
    fun delete(user: CommunityUserEntity)
}
