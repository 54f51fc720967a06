/*
 * Uploads stored statistic events to the backend on a WorkManager periodic schedule. Each run
 * first asks StatisticRepository to send its events. It then reads a batch from
 * DatabaseStatisticRepository, serializes it to JSON, posts it as a "data=" parameter and erases
 * the sent count. The batch size lives in a companion field shared by every worker instance in the
 * process: a failed upload shrinks it for the next run, and a successful one resets it.
 * startBackendStatisticWorker schedules the work, taking its interval from an edition query with a
 * resource fallback.
 */
package com.syrivel.features.statistics.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.syrivel.android.R
import com.syrivel.atouch.infrastructure.webservice.WebServiceFactory
import com.syrivel.common.di.ContextInjector
import com.syrivel.common.edition.EditionValues
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.statistics.data.utils.JSONStatisticEventSerializer
import com.syrivel.statistics.domain.repository.DatabaseStatisticRepository
import com.syrivel.statistics.domain.repository.StatisticRepository
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

class StatisticsSyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    override suspend fun doWork(): Result {
        Timber.d("doWork is called.")
        // Without a current edition the run does nothing and reports success.
        return if (EditionValues.hasCurrentEdition()) {
            sync()
        } else {
            Result.success()
        }
    }

    private suspend fun sync(): Result {
        var success = false

        // An IllegalArgumentException here is only logged, leaving success false, and the batch
        // upload below still runs.
        try {
            success = StatisticRepository.sendEvents()
        } catch (ignored: IllegalArgumentException) {
            Timber.e(ignored)
        }

        // recordsToProcess starts at INITIAL_RECORDS_TO_PROCESS and is passed through unchanged;
        // after a failed upload it holds the reduced batch size.
        val stats = DatabaseStatisticRepository.getEvents(recordsToProcess)
        val recordsToSync = stats.size
        // An empty batch returns success even when the send above failed.
        if (recordsToSync == 0) {
            Timber.d("Nothing to sync.")
            return Result.success()
        }

        Timber.d("$recordsToSync events to sync with the backend.")

        try {
            ByteArrayOutputStream().use {
                JSONStatisticEventSerializer().serialize(stats, it)
                // The whole JSON payload is appended after "data=" to form a single request
                // parameter.
                val parameter = String.format("%s%s", PARAM_DATA, it.toString("UTF-8"))

                WebServiceFactory().newStatReportService().reportStats(parameter)
                // Erases recordsToSync records, the same count that was read and sent.
                DatabaseStatisticRepository.erase(recordsToSync)

                setRecordsToProcessNextTime(INITIAL_RECORDS_TO_PROCESS)
                Timber.d("Synced!")
            }
        } catch (ignored: Exception) {
            Timber.e(ignored)
            setRecordsToProcessNextTime(recordsToSync)
            success = false
        }

        // Success requires both the first send to return true and the batch upload to finish
        // without an exception.
        return if (success) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    private fun setRecordsToProcessNextTime(amount: Int) {
        // INITIAL_RECORDS_TO_PROCESS is the reset value passed after a successful upload.
        if (amount == INITIAL_RECORDS_TO_PROCESS) {
            recordsToProcess = INITIAL_RECORDS_TO_PROCESS

        } else {
            // A failed batch is cut to a tenth with a floor of MIN_SAFE_COUNT: 500 failed records
            // give 50 next time, while 100 give 10, raised to 20.
            val newAmount = amount / DIVIDER
            recordsToProcess = newAmount.coerceAtLeast(MIN_SAFE_COUNT)
        }
    }

    companion object {

        private const val WORKER_NAME = "SendingStatisticsToBackend"
        private const val PARAM_DATA = "data="

        private const val DIVIDER = 10
        private const val INITIAL_RECORDS_TO_PROCESS = -1
        private const val MIN_SAFE_COUNT = 20

        /**
         * Volatile because successive runs may read and write it on different threads; it lives
         * only in memory, so a new process starts from the initial value.
         */
        @Volatile
        private var recordsToProcess = INITIAL_RECORDS_TO_PROCESS

        fun startBackendStatisticWorker() {
            val repeatInterval = getRepeatInterval()
            Timber.d("Initializing statistic sync worker. It will be repeated every $repeatInterval milliseconds.")

            val workRequest = PeriodicWorkRequest.Builder(
                StatisticsSyncWorker::class.java, repeatInterval, TimeUnit.MILLISECONDS,
                FLEX_INTERVAL, TimeUnit.MILLISECONDS
            ).build()

            Timber.d("Starting statistic sync worker with ID=${workRequest.id}.")
            // KEEP leaves already enqueued work with this name in place, so this new request and
            // its interval are dropped.
            WorkManager.getInstance(ContextInjector.get())
                .enqueueUniquePeriodicWork(
                    WORKER_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )
        }

        /**
         * @return the frequency of sending statistics in Milliseconds.
         */
        private fun getRepeatInterval(): Long {
            // The resource value is both the query's default argument and the result used when the
            // query throws.
            val windowsLimit =
                ContextInjector.get().resources.getInteger(R.integer.cooldown_default)

            return try {
                val query = CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_stats_upload)
                query.execForLong(windowsLimit.toLong())
            } catch (ignored: Exception) {
                Timber.e(ignored)
                windowsLimit.toLong()
            }
        }

        /**
         * WorkManager may run each period's work anywhere within its last 60,000 ms.
         */
        private const val FLEX_INTERVAL = (60 * 1000).toLong()
    }
}
