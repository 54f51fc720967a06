/*
 * Runs one user data sync as a JobIntentService work item. onHandleWork reads the SyncInstructions
 * and an optional UUID from the intent, treats boot and connectivity broadcasts as a full sync,
 * and passes the instructions to doSync. doSync gathers SQL query strings from the backend plus a
 * last-full-sync marker, executes them, optionally clears local data, and refreshes agenda
 * reminders. Every outcome except a missing edition or an up-to-date skip ends with an
 * OnUserDataSyncFinishedEvent carrying the UUID. Crashlytics custom keys record the origin,
 * instructions and queries for crash reports.
 */
package com.syrivel.userdatasync

import android.content.Intent
import android.content.Intent.ACTION_BOOT_COMPLETED
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Build
import androidx.core.app.JobIntentService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent
import com.syrivel.atouch.infrastructure.android.service.OAuthCredential
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.login.data.OAuthRepository
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import com.syrivel.infrastructure.android.service.AgendaService
import com.syrivel.network.util.NetworkUtil
import com.syrivel.sharedpreferences.repository.LoginPreferences
import com.syrivel.userdatasync.data.local.deleteLocalUserData
import com.syrivel.userdatasync.data.local.executeQueries
import com.syrivel.userdatasync.data.local.getUserDisplayName
import com.syrivel.userdatasync.data.local.getUserLoginName
import com.syrivel.userdatasync.data.local.isDataUpToDate
import com.syrivel.userdatasync.data.remote.synchronizeAndGetUpdateTransactions
import timber.log.Timber
import java.io.IOException
import java.util.Date
import java.util.UUID

@UserDataSyncOptIn
internal class UserDataSyncJob : JobIntentService() {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun onHandleWork(intent: Intent) {
        val edition = EditionValues.currentEdition
        if (edition == null) {
            Timber.e("Cannot execute job, no current edition")
            return
        }

        // API 33 and later use the typed lookup; older versions cast with as?, so a missing or
        // non-UUID extra yields null, which is still passed into the finished event.
        val uuid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_JOB_UUID, UUID::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_JOB_UUID) as? UUID
        }

        // A missing or empty label is reported as DEFAULT_DEBUG_LABEL_VALUE, so the origin key is
        // always set.
        crashlytics.setCustomKey(
            KEY_JOB_ORIGIN,
            intent.getStringExtra(EXTRA_DEBUG_LABEL)?.takeIf { it.isNotEmpty() } ?: DEFAULT_DEBUG_LABEL_VALUE
        )

        // check and checkNotNull throw IllegalStateException, which the catch below turns into a
        // failure event and an early return.
        val work = try {
            if (AUTO_LAUNCH_ACTIONS.contains(intent.action)) {
                // Sync triggered from auto-launch actions are treated as full sync.
                SyncInstructions.FULL_SYNC
            } else {
                check(intent.hasExtra(EXTRA_WORK_INSTRUCTION)) { "No work instructions extra provided." }

                val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_WORK_INSTRUCTION, SyncInstructions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(EXTRA_WORK_INSTRUCTION) as? SyncInstructions
                }
                checkNotNull(extra) { "Provided work instruction extra is null or invalid." }
            }
        } catch (e: IllegalStateException) {
            Timber.w(e)
            BaseEventBus.post(OnUserDataSyncFinishedEvent(false, uuid))
            return
        }
        crashlytics.setCustomKey(KEY_JOB_INSTRUCTIONS, work.toString())

        // Only non-forced full syncs consult isDataUpToDate; when it holds, the job returns
        // without posting any finished event.
        if (work.doFullSync && work.forcedFullSync.not() && isDataUpToDate()) {
            Timber.i("Full sync: Data is up to date.")
            return
        }

        try {
            // CLEAR_DATA sets neither sync flag, so it runs offline; any other instruction without
            // a network fails here and posts a failure event, like any doSync exception.
            if ((work.doFullSync || work.doPartialSync) && NetworkUtil.isNetworkAvailable().not()) {
                throw IllegalStateException("No internet connection.")
            }
            doSync(edition, work)
        } catch (e: Exception) {
            // Post failure event and leave.
            Timber.d(e, "Unable to sync data.")
            BaseEventBus.post(OnUserDataSyncFinishedEvent(false, uuid))
            return
        }

        // Cached login and display names are refreshed only after doSync returned normally.
        LoginPreferences.loginName = getUserLoginName(edition)
        LoginPreferences.userName = getUserDisplayName(edition)

        BaseEventBus.post(OnUserDataSyncFinishedEvent(true, uuid))

        // After the success event, a failed credential state passes a localized message to
        // processOnCredentialCheckFailed, which shows it, clears local data and logs out.
        if (OAuthCredential.hasCredentialFailed(LoginPreferences.credentialState)) {
            processOnCredentialCheckFailed(
                this,
                LocalizableResourceUtils.getLocalizedString("not_sync_invalid_revoked_credential")
            )
        }
    }

    /**
     * Collects query strings in order, backend transactions first and the full-sync timestamp
     * last, then executes them, clears and refreshes reminders; exceptions propagate to the catch
     * in onHandleWork.
     */
    @Throws(IOException::class, InterruptedException::class)
    private fun doSync(edition: EditionParameters, instructions: SyncInstructions) {
        val queries = mutableListOf<String>()
        val systemTrace = Firebase.performance.newTrace("user_data_sync".replace(" ", "_"))
        systemTrace.start()

        // Unauthenticated users skip the backend call, so a full sync then holds only the
        // timestamp insert below.
        if ((instructions.doFullSync || instructions.doPartialSync) &&
            OAuthCredential.isAuthenticated(OAuthRepository.getCredentialState())
        ) {
            // Fetch server responses and save them as queries.
            queries.addAll(synchronizeAndGetUpdateTransactions(this, instructions.doPartialSync))
            if (queries.isEmpty()) {
                Timber.w("No valid queries were found from the backend.")
            }
        }

        // The marker stores seconds: 12_345 ms becomes 12 through integer division by
        // MILLIS_DIV_TO_SECONDS, while EditionPreferences keeps the raw milliseconds.
        if (instructions.doFullSync) {
            // Full sync successfully completed, reset the timer for the next one.
            val time = System.currentTimeMillis()
            val buildInsertQuery = UserDataProvider.buildInsertUserDataQuery(
                "last-full-sync-time",
                "flag",
                null,
                null,
                false,
                arrayOf((time / MILLIS_DIV_TO_SECONDS).toLong()),
                arrayOf<Date?>(),
                emptyArray<String>()
            )

            queries.add(buildInsertQuery)
            // The preference is written before executeQueries runs, so it is already updated if
            // execution later throws.
            EditionPreferences.lastFullSyncTime = time
        }

        // Queries are logged to Crashlytics just before execution, so a crash inside
        // executeQueries carries them; an empty list skips both steps.
        if (instructions.updateDb && queries.isNotEmpty()) {
            crashlytics.setCustomKey(KEY_JOB_QUERIES, queries.toString())
            executeQueries(edition, queries)
        }

        if (instructions.clearDb) {
            AgendaService.clearAgendaReminders(this)
            deleteLocalUserData()
        }

        // Reminders are rebuilt after a full sync or a clear, so both clearing instructions also
        // end with updateAgendaReminders.
        if (instructions.doFullSync || instructions.clearDb) {
            AgendaService.updateAgendaReminders(this)
        }

        systemTrace.stop()
    }

    companion object {
        /**
         * Callers may put a UUID under this key; it is echoed back in OnUserDataSyncFinishedEvent.
         */
        const val EXTRA_JOB_UUID = "UUID"

        /**
         * Default value for the [EXTRA_DEBUG_LABEL] extra of this [UserDataSyncJob].
         * This value will be used in case no debug label extra is provided
         * or the sync is (auto) launched from one of the [AUTO_LAUNCH_ACTIONS].
         * Use the [EXTRA_DEBUG_LABEL] extra to provide a specific debug label which will be reported to Crashlytics.
         */
        const val DEFAULT_DEBUG_LABEL_VALUE = "unknown"
        const val EXTRA_DEBUG_LABEL = "DEBUG_LABEL"

        /** Default extra that can be used to provide the work information. */
        const val EXTRA_WORK_INSTRUCTION = "INSTRUCTIONS"
        /**
         * Crashlytics custom key names set during onHandleWork and doSync.
         */
        private const val KEY_JOB_ORIGIN = "user_data_sync_origin"
        private const val KEY_JOB_QUERIES = "user_data_sync_queries"
        private const val MILLIS_DIV_TO_SECONDS = 1000
        private const val KEY_JOB_INSTRUCTIONS = "user_data_sync_instructions"

        /**
         * The list of actions for which this [UserDataSyncJob] performs a full sync without instructions extra.
         */
        val AUTO_LAUNCH_ACTIONS = arrayOf(
            ACTION_BOOT_COMPLETED,
            CONNECTIVITY_ACTION
        )
    }
}
