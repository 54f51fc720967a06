/*
 * Moves schema 1 to 2 by adding a nullable employerName text column. Existing rows keep their data
 * and get null in the new column.
 */
@file:JvmName("CommunityDatabaseKt")

package com.syrivel.android.community.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

val migration_v1_to_v2 = object :  Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'community_users' ADD COLUMN 'employerName' TEXT")
        Timber.d("Migrate Community Database v1 to v2")
    }
}
