/*
 * Room database with the single community_users table at schema version 2, using Converters for
 * columns Room cannot store directly.
 */
package com.syrivel.android.community.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.syrivel.android.community.data.local.entities.CommunityUserEntity

@Database(entities = [CommunityUserEntity::class], version = 2)
@TypeConverters(Converters::class)
abstract class CommunityDatabase : RoomDatabase() {
    abstract fun userDao(): CommunityUserDao

    companion object {
        private const val DATABASE_NAME = "nomad-community-db"

        /**
         * Uses the application context, so the database never keeps an Activity alive. Each call
         * builds a new instance, so callers should keep one. Without migration_v1_to_v2, Room
         * cannot open an existing version 1 file.
         */
        fun buildDatabase(context: Context): CommunityDatabase {
            return Room
                .databaseBuilder(
                    context.applicationContext,
                    CommunityDatabase::class.java,
                    DATABASE_NAME
                )
                .addMigrations(migration_v1_to_v2)
                .build()
        }
    }
}
