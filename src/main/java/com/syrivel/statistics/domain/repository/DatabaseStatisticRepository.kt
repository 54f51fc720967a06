/*
 * Reads, writes and deletes statistic events in the SQLite database handed out by
 * StatisticDataProviderFactory under EditionValues.fullName. Each operation fetches that cached
 * provider, builds a query from SQL stored in string resources, binds named parameters and
 * executes it through SqliteQueryHelper. The SQL strings load lazily on first use from a Context
 * resolved through Koin, so Koin must be started before any call here. Query rows become
 * StatisticEvent objects by column position in toEvent, so the column order in the select SQL and
 * that parser must match.
 */
package com.syrivel.statistics.domain.repository

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.util.applyIf
import com.syrivel.database.SqliteQueryHelper
import com.syrivel.database.extensions.addParam
import com.syrivel.statistics.R
import com.syrivel.statistics.data.model.StatisticEvent
import com.syrivel.statistics.domain.provider.StatisticDataProviderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

internal object DatabaseStatisticRepository : KoinComponent {

    // ------------------------------------| Constant |------------------------------------ //

    /** Value to get all saved events
     */
    const val ALL_RECORDS = -1

    // ---------------------------| Low level database queries |--------------------------- //

    private val context: Context
        get() = get()

    /**
     * Used only when count is ALL_RECORDS; it takes no :count parameter, so none is bound for it.
     */
    private val sqlSelectAllEvents: String by lazy { context.resources.getString(R.string.sql_req_select_events) }

    /**
     * Used for every count other than ALL_RECORDS, including 0, with :count bound to that value.
     */
    private val sqlSelectCountEvents: String by lazy { context.resources.getString(R.string.sql_req_select_events_limit) }

    private val sqlPushStats: String   by lazy { context.resources.getString(R.string.sql_req_insert_stat_event) }

    /**
     * Takes the :count parameter that erase binds.
     */
    private val sqlDeleteCountStats: String by lazy { context.resources.getString(R.string.sql_req_stat_remove_events_rowid) }

    // -----------------------------------| Queries |------------------------------------ //

    /**
     * @param count Number of events to return
     *
     * @return List of events from the database
     */
    fun getEvents(count: Int): List<StatisticEvent> {
        // With count = -1 the unlimited select runs and no parameter is added; with count = 20 the
        // limited select runs with :count bound to 20.
        return SqliteQueryHelper
                .buildSQLQuery(StatisticDataProviderFactory.getInstance(EditionValues.fullName), if (ALL_RECORDS == count) sqlSelectAllEvents else sqlSelectCountEvents)
                .apply { if(ALL_RECORDS != count) addParam(":count", count) }
                .applyTemplate({
                    // The do/while reads the current row before advancing, so it relies on
                    // moveToFirst having placed the cursor on a row; a cursor with no rows adds
                    // nothing.
                    arrayListOf<StatisticEvent>().applyIf(it.moveToFirst()) {
                        do {
                            add(it.toEvent())
                        } while (it.moveToNext())
                    }
                }, emptyList())
    }

    /**
     * Save the given [event]
     * @param event StatisticEvent to save
     */
    suspend fun add(event: StatisticEvent) {
        // Moves the insert onto the IO dispatcher, so the suspending caller's thread does not
        // perform the database write.
        withContext(Dispatchers.IO) {
            // The two action parameters pass through sqlEscapeString, which wraps a value in
            // single quotes and doubles inner quotes, so it's is bound as 'it''s'.
            SqliteQueryHelper
                    .buildSQLQuery(StatisticDataProviderFactory.getInstance(EditionValues.fullName), sqlPushStats)
                    .addParam(":action", event.action)
                    .addParam(":parameter_1", DatabaseUtils.sqlEscapeString(event.actionParameter1))
                    .addParam(":parameter_2", DatabaseUtils.sqlEscapeString(event.actionParameter2))
                    .addParam(":origin", event.actionFrom)
                    .addParam(":device_os_version", event.deviceOsVersion)
                    .addParam(":app_version", event.applicationVersion)
                    .addParam(":app_number", event.applicationVersionNumber)
                    .addParam(":event_time", event.eventTime)
                    .addParam(":internet_access_type", event.internetAccessType)
                    .addParam(":locale", event.locale)
                    .addParam(":session_id", event.sessionId)
                    .addParam(":user_id", event.userId)
                    .also { Timber.d("stats - $event") }
                    .exec(true)
        }
    }

    /**
     * Removes the given [count] events
     */
    fun erase(count: Int) {
        // Unlike add, this runs on the caller's thread with no dispatcher switch.
        SqliteQueryHelper
                .buildSQLQuery(StatisticDataProviderFactory.getInstance(EditionValues.fullName), sqlDeleteCountStats)
                .addParam(":count", count)
                .exec(false)
    }

    // ----------------------------------| Parsers |------------------------------------- //

    private fun Cursor.toEvent(): StatisticEvent {
        // Indexes 0 to 11 follow the column order of the select queries; reordering columns in
        // that SQL shifts every field assigned here.
        return StatisticEvent().apply {
            this.action = getString(0)
            this.actionParameter1 = getString(1)
            this.actionParameter2 = getString(2)
            this.actionFrom = getString(3)
            this.deviceOsVersion = getString(4)
            this.applicationVersion = getString(5)
            this.applicationVersionNumber = getString(6)
            this.eventTime = getString(7)
            this.internetAccessType = getString(8)
            this.locale = getString(9)
            this.sessionId = getString(10)
            this.userId = getString(11)
        }
    }

}
