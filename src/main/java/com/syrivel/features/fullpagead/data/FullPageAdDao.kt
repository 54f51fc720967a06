/*
 * Loads full-page ad rows for the current edition from the show database, filtered by code,
 * category or exhibitor. Each finder moves to the IO dispatcher, binds one named parameter into a
 * SQL string resource, and turns every cursor row into a FullPageAd through toFullPageAd. Any
 * exception is logged and yields an empty list, so callers see failure the same way as no matches.
 */
package com.syrivel.features.fullpagead.data

import android.database.Cursor
import com.syrivel.android.R
import com.syrivel.common.util.applyIf
import com.syrivel.features.fullpagead.data.model.FullPageAd
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object FullPageAdDao {

    internal suspend fun findFullPageAdsFromCode(code: String): List<FullPageAd> = try {
        withContext(Dispatchers.IO) {
            // applyIf skips the do-while when moveToFirst is false, so a query with no rows gives
            // an empty list instead of reading from an invalid cursor position.
            CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_req_get_all_fullpageads_for_code)
                .addStringParam(":code", code)
                .applyTemplate(
                    { cursor -> ArrayList<FullPageAd>().applyIf(cursor.moveToFirst()) { do { add(cursor.toFullPageAd()) } while (cursor.moveToNext()) } },
                    emptyList()
                )
        }
    } catch (e: Exception) {
        Timber.e(e)
        emptyList()
    }

    internal suspend fun findFullPageAdsFromCategory(category: String): List<FullPageAd> = try {
        withContext(Dispatchers.IO) {
            CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_req_get_all_fullpageads_for_category)
                .addStringParam(":categoryId", category)
                .applyTemplate(
                    { cursor -> ArrayList<FullPageAd>().applyIf(cursor.moveToFirst()) { do { add(cursor.toFullPageAd()) } while (cursor.moveToNext()) } },
                    emptyList()
                )
        }
    } catch (e: Exception) {
        Timber.e(e)
        emptyList()
    }

    internal suspend fun findFullPageAdsFromExhibitor(exhibitor: String): List<FullPageAd> = try {
        withContext(Dispatchers.IO) {
            // The exhibitor query uses the same row-by-row loop as the others, so it returns every
            // matching row, not just the first.
            CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_req_get_fullpagead_from_exhibitor)
                .addStringParam(":exhibitorId", exhibitor)
                .applyTemplate(
                    { cursor -> ArrayList<FullPageAd>().applyIf(cursor.moveToFirst()) { do { add(cursor.toFullPageAd()) } while (cursor.moveToNext()) } },
                    emptyList()
                )
        }
    } catch (e: Exception) {
        Timber.e(e)
        emptyList()
    }

    /**
     * Columns are looked up by name, so each query must select these exact column names; a null
     * smart_action becomes an empty string.
     */
    fun Cursor.toFullPageAd() = FullPageAd(
        getInt(getColumnIndex("exhibitor_id")),
        getInt(getColumnIndex("promo_slot_id")),
        getInt(getColumnIndex("purchased_promo_id")),
        getInt(getColumnIndex("display_weight")),
        getInt(getColumnIndex("close_delay")),
        getString(getColumnIndex("smart_action")) ?: ""
    )

}
