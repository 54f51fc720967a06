/*
 * Applies a downloaded database revision file and reports the attempt. start wraps the base
 * class's start with statistics events for the attempt, for success with its duration, and for
 * failure. run executes the file's queries, stores the resulting revision for the current locale
 * and deletes the file. isPending reports work for as long as that file exists.
 */
package com.syrivel.android.updater.command.update

import android.content.Context

import com.syrivel.android.updater.command.download.DatabaseDownloadCommand
import com.syrivel.common.util.LocaleUtils.localeToString
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.database.revision.DatabaseRevisionsStreamReader
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.sharedpreferences.data.LocalePreferences
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DatabaseUpdateCommand : UpdateCommand(), KoinComponent {

    public override fun run(context: Context) {
        val databaseRevisionFile = DatabaseDownloadCommand.getDatabaseRevisionFile(context)
        // The revision is read before and after the queries run, so run can tell whether anything
        // changed.
        val currentRevision = CurrentEditionQueryFactory.getLastRevisionSync().toString()

        databaseRevisionFile.inputStream().use { inputStream ->
            DatabaseProvider.executeQueries(DatabaseRevisionsStreamReader(inputStream))
        }

        val newRevision = CurrentEditionQueryFactory.getLastRevisionSync().toString()
        // The new revision is stored for the locale even when it equals the old one.
        EditionPreferences.storeLastLocaleRevision(
                LocalePreferences.currentLocale.localeToString(), newRevision)

        if (newRevision == currentRevision) {
            // On no change the exception is thrown before the delete, so the file stays and
            // isPending still returns true.
            throw NoUpdateFoundException()
        }

        databaseRevisionFile.delete()
    }

    override fun isPending(context: Context): Boolean {
        // Uses the Context resolved through Koin, not the parameter passed in.
        return DatabaseDownloadCommand.getDatabaseRevisionFile(get<Context>()).exists()
    }

    public inner class NoUpdateFoundException: Exception()

    override fun start(context: Context) {
        try {
            StatisticRepository.send(StatisticEvents.SYNC_DATA_ATTEMPT,
                    STAT_EVENT_ORIGIN_DOWNLOAD_SERVICE,
                    LocalePreferences.currentLocale.localeToString()
            )

            val startTime = System.currentTimeMillis()
            super.start(context)
            val endTime = System.currentTimeMillis()

            // Elapsed milliseconds of super.start, sent as text; 1500 ms is sent as "1500".
            val timeValue = (endTime - startTime).toString()
            StatisticRepository.send(StatisticEvents.SYNC_DATA_SUCCESS, STAT_EVENT_ORIGIN_LIVE_UPDATE, timeValue)

        } catch (error: Throwable) {
            StatisticRepository.send(StatisticEvents.SYNC_DATA_FAILURE,
                    STAT_EVENT_ORIGIN_DOWNLOAD_SERVICE, STAT_EVENT_MESSAGE_FAILURE)
            // Any throwable from the block above is recorded as a failure event, then rethrown
            // unchanged.
            throw error
        }
    }

    companion object {
        private const val STAT_EVENT_ORIGIN_DOWNLOAD_SERVICE = "DownloadService"
        private const val STAT_EVENT_MESSAGE_FAILURE = "Unable to stage database"
        private const val STAT_EVENT_ORIGIN_LIVE_UPDATE = "Live update"
    }
}
