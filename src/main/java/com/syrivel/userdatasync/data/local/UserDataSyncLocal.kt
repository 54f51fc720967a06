/*
 * Helpers for UserDataSyncJob that read and delete user data in the current edition's database.
 * The freshness check compares the time since the last full sync, kept in EditionPreferences, with
 * a cool-down read from edition data, or a resource default when none is found. Lookups read only
 * the first cursor row and return an empty string with a warning when data is missing.
 * executeQueries runs a batch through SQLiteTransaction and reports the outcome as a statistics
 * event.
 */
package com.syrivel.userdatasync.data.local

import androidx.core.database.getStringOrNull

import com.syrivel.android.R
import com.syrivel.android.core.db.SQLiteTransaction
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository
import com.syrivel.userdatasync.UserDataSyncJob

import timber.log.Timber

/**
 * Whether the last full sync happened less than the cool-down ago.
 */
internal fun UserDataSyncJob.isDataUpToDate(): Boolean {
    val jobCoolDown = getCoolDown()

    // Example: with a cool-down of 3600000 ms and a last full sync 1000000 ms ago, 1000000 <
    // 3600000, so the data counts as up to date.
    return (System.currentTimeMillis() - EditionPreferences.lastFullSyncTime) < jobCoolDown
}

internal fun executeQueries(
    editionParameters: EditionParameters,
    queries: List<String>
) {
    val sqLiteTransaction = SQLiteTransaction(editionParameters)
    sqLiteTransaction.execute(queries)

    if (sqLiteTransaction.isSuccessFull()) {
        // The success event carries the number of queries run, not the number of rows changed.
        StatisticRepository.send(StatisticEvents.SYNC_USER_DATA_SUCCESS, "UserDataSynchronizer", queries.size.toString())
        Timber.i("User data synchronization succeeded")
    } else {
        StatisticRepository.send(StatisticEvents.SYNC_USER_DATA_FAILURE, AppState.currentPageId, "SQL transaction execution failed")
        Timber.e("User data synchronization failed")
    }
}

/**
 * Cool-down read from the edition data, falling back to the default resource value.
 */
internal fun UserDataSyncJob.getCoolDown(): Long {
    val query = CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_full_user_data_sync)
    val defaultCoolDown = resources.getInteger(R.integer.cooldown_default).toLong()
    return query.execForLong(defaultCoolDown)
}

internal fun UserDataSyncJob.getUserLoginName(editionParameters: EditionParameters): String {
    val query = CurrentEditionQueryFactory.buildShowDataCursor(
        editionParameters,
        getString(R.string.sql_req_get_login_from_users)
    )

    // A null cursor makes the safe call false, so that case also takes the empty-string branch;
    // use closes the cursor either way.
    return query.use { if (query?.moveToFirst() == true) {
        query.getStringOrNull(0) ?: "".also { Timber.w("Error while retrieving user login name: Value is null.") }
    } else {
        "".also { Timber.w("Error while retrieving user login name: No data found.") }
    } }
}

/**
 * Returns "first last", or an empty string if either part is missing.
 */
internal fun UserDataSyncJob.getUserDisplayName(editionParameters: EditionParameters): String {
    val query = CurrentEditionQueryFactory.buildShowDataCursor(
        editionParameters,
        getString(R.string.sql_req_get_display_name_from_users)
    )

    val names = query.use { if (query?.moveToFirst() == true) {
        query.getStringOrNull(0) to query.getStringOrNull(1)
    } else {
        Timber.w("Error while retrieving user display name: No data found.")
        // This returns from getUserDisplayName itself, and since use is inline, the cursor is
        // still closed on the way out.
        return ""
    } }

    // Both columns must be present; first "Ada" with a null last name yields an empty string.
    return if (names.first != null && names.second != null) {
        "${names.first} ${names.second}"
    } else {
        "".also { Timber.w("Error while retrieving user display name: First name and/or last name are null.") }
    }
}

internal fun UserDataSyncJob.deleteLocalUserData() {
    val currentEdition = EditionValues.currentEdition
    // Without a selected edition nothing is deleted and only an error is logged.
    if (currentEdition != null) {
        SQLiteTransaction(currentEdition).execute(
            getString(R.string.sql_req_remove_users),
            getString(R.string.sql_req_remove_user_data),
            getString(R.string.sql_req_remove_registration_demog_answer)
        )
    } else {
        Timber.e("Cannot delete data, no current edition selected")
    }
}
