package com.syrivel.userdatasync

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.network.util.NetworkUtil

import java.util.UUID

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Application-side interface for [UserDataSyncJob].
 *
 * For clearing data sync please see [launchClearDataSync].
 */
object UserDataSyncLauncher : KoinComponent {

    /**
     * Every enqueue for UserDataSyncJob uses this one ID, as JobIntentService requires one fixed
     * ID per service class. Reusing it for another service class would clash.
     */
    private const val JOB_ID = 140479

    /**
     * Resolved from Koin on every access rather than held, so the object keeps no Context
     * reference.
     */
    private val context: Context
        get() = get()

    /**
     * Launches the full data synchronization if the user is logged in.
     *
     * @param forced Ignore synchronization conditions.
     * @param debugLabel Label passed to the job. **Only used to help debugging, do not use in prod code.**
     *
     * @return UUID of the [JobIntentService] work to follow it, or null if nothing was launched.
     */
    fun launchFullSync(forced: Boolean = false, debugLabel: String? = null): UUID? {
        val loginNeededForSync = UserLocalDataSource.isUserLogged()
        return if (loginNeededForSync) {
            val instruction = if (forced) SyncInstructions.FORCED_FULL_SYNC else SyncInstructions.FULL_SYNC

            return enqueueJobIntentServiceWork {
                it.putExtra("DEBUG_LABEL", debugLabel)
                it.putExtra("INSTRUCTIONS", instruction)
            }
        } else {
            null
        }
    }

    /**
     * Needs both a logged-in user and an available network; otherwise nothing is enqueued and null
     * is returned.
     */
    fun launchPartialSync(debugLabel: String = "unknown"): UUID? {
        val loginNeededForSync = UserLocalDataSource.isUserLogged()

        return if (loginNeededForSync && NetworkUtil.isNetworkAvailable()) {
            val instruction = SyncInstructions.PARTIAL_SYNC

            return enqueueJobIntentServiceWork {
                it.putExtra("DEBUG_LABEL", debugLabel)
                it.putExtra("INSTRUCTIONS", instruction)
            }
        } else {
            null
        }
    }

    /**
     * Launches the data clearing + synchronization. Unlike [launchFullSync], the user does not
     * need to be logged in for the sync to happen.
     *
     * @return UUID of the [JobIntentService] work to follow it.
     */
    fun launchClearDataSync(debugLabel: String = "unknown"): UUID {
        val instruction = SyncInstructions.CLEAR_DATA

        return enqueueJobIntentServiceWork {
            it.putExtra("DEBUG_LABEL", debugLabel)
            it.putExtra("INSTRUCTIONS", instruction)
        }
    }
    
    /**
     * No login check here, only network availability; returns null when offline.
     */
    fun launchLogoutSync(debugLabel: String = "unknown"): UUID? {
        return if (NetworkUtil.isNetworkAvailable()) {
            val instruction = SyncInstructions.LOGOUT_SYNC
            
            enqueueJobIntentServiceWork { 
                it.putExtra("DEBUG_LABEL", debugLabel)
                it.putExtra("INSTRUCTIONS", instruction)
            }
        } else {
            null
        }
    }

    private fun enqueueJobIntentServiceWork(intentBlock: (Intent) -> Unit): UUID {
        // A fresh ID per enqueue lets callers tell launches apart, because enqueueWork returns no
        // handle of its own.
        val currentUUID = UUID.randomUUID()
        val dataIntent = Intent(context, UserDataSyncJob::class.java).apply(intentBlock)

        JobIntentService.enqueueWork(
            context,
            UserDataSyncJob::class.java,
            JOB_ID,
            dataIntent.putExtra("UUID", currentUUID)
        )

        return currentUUID
    }
}
