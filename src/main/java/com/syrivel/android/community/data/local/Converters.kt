/*
 * Stores OurConnectionEntity as JSON text through the shared Moshi instance. Null maps to null in
 * both directions, so empty columns stay empty.
 */
package com.syrivel.android.community.data.local

import androidx.room.TypeConverter
import com.syrivel.android.community.data.local.entities.CommunityUserEntity
import com.syrivel.common.moshi.MoshiProvider
import java.io.IOException

class Converters {
    @TypeConverter
    fun connectionToJson(connection: CommunityUserEntity.OurConnectionEntity?): String? {
        return if (connection != null) {
            val jsonAdapter = MoshiProvider.moshi.adapter(CommunityUserEntity.OurConnectionEntity::class.java)
            jsonAdapter.toJson(connection)
        } else {
            null
        }
    }

    /**
     * Malformed JSON makes fromJson throw an IOException, which escapes to the Room query that
     * reads the row.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun jsonToConnection(json: String?): CommunityUserEntity.OurConnectionEntity? {
        return if (json != null) {
            val jsonAdapter = MoshiProvider.moshi.adapter(CommunityUserEntity.OurConnectionEntity::class.java)
            jsonAdapter.fromJson(json)
        } else {
            null
        }
    }
}
