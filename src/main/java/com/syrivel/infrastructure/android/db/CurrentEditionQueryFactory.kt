package com.syrivel.infrastructure.android.db

import android.content.Context
import android.database.Cursor
import com.syrivel.android.R
import com.syrivel.android.core.settings.ShowParameters
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.common.util.LocaleUtils.localeToString
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.container.data.local.edition.StubDataProvider
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.data.local.sharedpreferences.ShowPreferences
import com.syrivel.database.SQLiteQuery
import com.syrivel.database.utils.SQLiteUtils
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.domain.NomadConfigurationProvider
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.sharedpreferences.data.LocalePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Date

/**
 * Object dedicated to the building and execution of queries onto the current show data database.
 */
object CurrentEditionQueryFactory : KoinComponent {

    private val context: Context by inject()
    private val showPreference = ShowPreferences()

    private val ioDispatcher = Dispatchers.IO

    fun buildShowDataQuery(requestResId: Int): SQLiteQuery {
        val request = context.getString(requestResId)
        return buildShowDataQuery(request)
    }

    fun buildShowDataQuery(request: String): SQLiteQuery {
        // Any exception, including one from resolving the UTC offset or a null result caught by
        // the non-null assertion, yields the same request bound to stub data instead of the show
        // database.
        return try {
            // Binding the offset calls resolveShowUTCOffsetSync, so building this query blocks the
            // calling thread until the offset is resolved.
            SQLiteQuery(DatabaseProvider.getShowDatabase(), request)
                .addStringParam(":user", UserLocalDataSource.getLoggedUserId())
                .addStringParam(":editionUTCOffset", resolveShowUTCOffsetSync())!!
        } catch (ex: Exception) {
            Timber.e("Encountered error: $ex, returning stub SQLiteQuery")
            SQLiteQuery(StubDataProvider(), request)
        }
    }

    fun buildGenericQuery(requestResId: Int): SQLiteQuery {
        return SQLiteQuery(DatabaseProvider.getShowDatabase(), context.getString(requestResId))
    }


    suspend fun getLastRevision(): Int {
        return withContext(ioDispatcher) {
            try {
                val request = context.resources.getString(com.syrivel.android.R.string.sql_req_select_last_rev_sync)
                buildShowDataQuery(request).execForLong().toInt()
            } catch (e: Exception) {
                // Any failure, including a missing database, reports revision 0.
                0
            }
        }
    }

    /**
     * Blocking bridge of [getLastRevision] for Java classes.
     */
    @Deprecated("Bridge for JAVA classes")
    fun getLastRevisionSync(): Int {
        // runBlocking blocks the calling thread until the IO work ends, so the Sync bridges should
        // not run on the UI thread.
        return runBlocking {
            getLastRevision()
        }
    }

    /**
     * Blocking bridge of [resolveShowParameters] for Java classes.
     */
    fun resolveShowParametersSync(): ShowParameters {
        return runBlocking {
            resolveShowParameters(ConfigurationRepository.getNomadConfigurationProvider())
        }
    }

    suspend fun resolveShowParameters(nomadConfigurationProvider: NomadConfigurationProvider): ShowParameters {
        return withContext(ioDispatcher) {
            val resourceUrl = nomadConfigurationProvider.getResourceUrl()
            buildShowDataQuery(R.string.sql_req_select_edition)
                .applyTemplate({ cursor ->
                    val cursor = cursor.takeIf { it.moveToFirst() }
                    cursor?.let { ShowParameters(it.getString(it.getColumnIndex("id")), resourceUrl) }
                        ?: ShowParameters.EMPTY_EDITION
                }, ShowParameters.EMPTY_EDITION)
        }
    }

    /**
     * Blocking bridge of [resolveShowUTCOffset] for Java classes.
     */
    fun resolveShowUTCOffsetSync(): String {
        return runBlocking {
            resolveShowUTCOffset()
        }
    }

    /**
     * Returns the show UTC offset cached in the show preferences.
     *
     * When the cached value was not computed for the current locale revision, the offset is read
     * again from the show database and cached together with that revision.
     *
     * This touches the database, so it should not run on the UI thread.
     */
    internal suspend fun resolveShowUTCOffset(): String {
        return withContext(ioDispatcher) {
            val previousOffset = showPreference.showUtcOffset

            // When the current locale revision is not newer than the one stored with the cached
            // offset, the cached value is returned and no query runs.
            if (isCachedUtcOffsetCurrent()) return@withContext previousOffset

            // The revision is saved before the query, so if the query throws, later calls treat
            // the cache as current and keep returning the previous offset.
            showPreference.lastUtcOffsetDatabaseRevision = EditionPreferences.resolveLastLocaleRevision(LocalePreferences.currentLocale.localeToString())

            val cursorQuery = buildGenericQuery(R.string.sql_req_show_utc_offset)
            val localTime = cursorQuery.execForString("localtime")

            // Throws NullPointerException when the query yields no value; the revision above has
            // already been stored by then.
            showPreference.showUtcOffset = localTime!!

            return@withContext localTime
        }
    }

    fun getEditionDatesSync(): Array<Date> {
        return runBlocking {
            getEditionDates()
        }
    }

    /**
     * Blocking bridge returning the first date of [getEditionDates] for Java classes.
     */
    fun resolveShowFirstDate(): Date {
        return runBlocking {
            // Index 0 is the start date; this never throws on an empty result, since the array
            // always has two entries.
            getEditionDates()[0]
        }
    }

    suspend fun getEditionDates(): Array<Date> {
        return withContext(ioDispatcher) {
            // Both dates default to the current time and stay so when the query fails, returns no
            // cursor or has no row.
            val dates = arrayOf(Date(), Date())

            try {
                val startAndEndTimesRequest = context.resources.getString(
                    com.syrivel.android.R.string.sql_req_get_starttime_endtime
                )

                buildShowDataQuery(startAndEndTimesRequest).execForCursor()?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Column 0 holds the start time and column 1 the end time, in the order
                        // the request selects them.
                        dates[0] = SQLiteUtils.parseDateEditionFormat(cursor.getString(0))
                        dates[1] = SQLiteUtils.parseDateEditionFormat(cursor.getString(1))
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            dates
        }
    }

    /**
     * Compares the current locale revision with the revision the cached UTC offset was computed for.
     * @return true if the current locale revision is not newer than the cached one, false otherwise
     */
    internal fun isCachedUtcOffsetCurrent(): Boolean {
        return EditionPreferences.resolveLastLocaleRevision(LocalePreferences.currentLocale.localeToString()) <= showPreference.lastUtcOffsetDatabaseRevision
    }

    fun buildShowDataCursor(
        editionParameters: EditionParameters,
        request: String
    ): Cursor? {
        return DatabaseProvider.getShowDatabase(editionParameters).rawQuery(request)
    }

    /**
     * Runs a raw request on the current show database.
     *
     * @param request the request to the database
     * @param args the arguments bound to the request
     * @return the Cursor corresponding to the result of the query on the database
     */
    fun buildShowDataCursor(request: String, args: kotlin.Array<String>): Cursor? {
        return DatabaseProvider.getShowDatabase().rawQuery(request, args)
    }
}
