package com.syrivel.userdatasync

import java.io.Serializable

/**
 * Defines the instruction of work within the [UserDataSyncJob].
 */
internal enum class SyncInstructions(
    val doFullSync: Boolean = false,
    val doPartialSync: Boolean = false,
    val updateDb: Boolean = false,
    val clearDb: Boolean = false,
    val forcedFullSync: Boolean = false
) : Serializable {
    /** Full sync: requests backend, downloads queries, replays queries, updates reminders. */
    FULL_SYNC(
        doFullSync = true,
        doPartialSync = false,
        updateDb = true,
        clearDb = false,
        forcedFullSync = false
    ),

    /** Same as full sync, but the data will not be checked for expiration, avoiding canceling the sync operation. */
    FORCED_FULL_SYNC(
        doFullSync = true,
        doPartialSync = false,
        updateDb = true,
        clearDb = false,
        forcedFullSync = true
    ),

    /** Light sync retrieving all user actions that happened since last sync. */
    PARTIAL_SYNC(
        doFullSync = false,
        doPartialSync = true,
        updateDb = true,
        clearDb = false,
        forcedFullSync = false
    ),

    /** Clears local data without syncing. */
    CLEAR_DATA(
        doFullSync = false,
        doPartialSync = false,
        updateDb = false,
        clearDb = true,
        forcedFullSync = false
    ),

    /** Partial sync, clears data after, intended to be used after a user logout. */
    LOGOUT_SYNC(
        doFullSync = false,
        doPartialSync = true,
        updateDb = false,
        clearDb = true,
        forcedFullSync = false
    );

    /**
     * Instances travel as Serializable intent extras to UserDataSyncJob; Java serializes enum
     * constants by name, so renaming one breaks extras already queued.
     */
    companion object {
        /**
         * In LOGOUT_SYNC, updateDb is false, so queries fetched by its partial sync are never
         * executed before the data is cleared.
         */
        const val serialVersionUID = 1L
    }
}
