/*
 * Resolves the near-me suggestion range: a positive value from an edition SQL query wins,
 * otherwise the integer resource default applies.
 */
package com.syrivel.suggestion

import android.content.Context
import com.syrivel.android.R
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal object NearMeRangeLogic : KoinComponent {
    fun getRange(): Long {
        val rangeFromDB = try {
            CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_find_range).execForLong()
        } catch (e: Exception) {
            0L
        }

        // Zero, negative, or the 0L from a failed query all map to null, so the resource default
        // is returned instead.
        val range = if (rangeFromDB > 0) {
            rangeFromDB
        } else {
            null
        }

        return range ?: get<Context>().resources.getInteger(R.integer.suggestion_default_range)
            .toLong()
    }
}
