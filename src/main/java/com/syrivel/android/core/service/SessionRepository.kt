/*
 * Fetches one session of the current edition by id and maps the first result row to a Session,
 * returning null when the query yields no row. The column-name constants are the names read from
 * the cursor.
 */
package com.syrivel.android.core.service

import com.syrivel.android.R
import com.syrivel.database.utils.SQLiteUtils
import com.syrivel.domain.entity.Session
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory

object SessionRepository {
    const val END_COLUMN = "endtime"
    const val START_COLUMN = "starttime"
    const val LOCATION_COLUMN = "geozone"
    const val REGISTRATION_REQUIRED = "registration_required"

    fun getSession(id: String): Session? {

        // The SQL text comes from a string resource, and the id is bound to its :id parameter.
        return CurrentEditionQueryFactory.buildShowDataQuery(
            R.string.sql_req_select_session
        ).addStringParam(":id", id)
            .applyTemplate({ cursor ->
                // Columns are read inside the template, while the cursor is still open
                (if (cursor.moveToFirst()) cursor else null)?.run {

                    // Columns are looked up by name, so the query must return columns with exactly
                    // these names. Only the first row is read, and any further rows are ignored.
                    val itemId: Int = getInt(getColumnIndex("id"))
                    val name: String? = getString(getColumnIndex("name"))
                    val description: String? = getString(getColumnIndex("description"))
                    val geozone: String? = getString(getColumnIndex(LOCATION_COLUMN))
                    val startDateString: String = getString(getColumnIndex(START_COLUMN))
                    val startDate =
                        SQLiteUtils.parseDateTime(startDateString)
                    val endDateString: String = getString(getColumnIndex(END_COLUMN))
                    val endDate =
                        SQLiteUtils.parseDateTime(endDateString)
                    // The flag is stored as an integer. Only the value 1 gives true, so 0, 2 or
                    // any other value reads as false.
                    val registrationRequired = getInt(getColumnIndex(REGISTRATION_REQUIRED)) == 1

                    Session(
                        itemId,
                        name,
                        description,
                        geozone,
                        startDate,
                        endDate,
                        registrationRequired
                    )
                }
            }, null)
    }
}
