/*
 * Runs a SQL query from a string resource on the current edition's data, on the IO dispatcher, and
 * parses each row's first column as a Lead's JSON. The Context comes from Koin, which must be
 * started first.
 */
package com.syrivel.features.leads.data.db

import android.content.Context
import android.util.MalformedJsonException

import com.syrivel.android.R
import com.syrivel.network.EmptyDataException
import com.syrivel.nomad.shared.contact.Lead
import com.syrivel.nomad.shared.core.exception.BifrostException
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

/**
 * Data Access Object of UserData's Request
 */
object UserDataDao: KoinComponent {

    // DI
    val context: Context
        get() = get()

    @Throws(MalformedJsonException::class)
    suspend fun getLeads(): List<Lead> {

        return try {
            withContext(Dispatchers.IO) {

                val query = CurrentEditionQueryFactory.buildShowDataQuery(context.getString(R.string.sql_req_scan_history))

                query.execForCursor()?.use {
                    buildList {
                        // Empty and null cursors both throw, so the outer catch returns an empty
                        // list.
                        if (!it.moveToFirst()) throw EmptyDataException()
                        do {
                            try {
                                val leadJson = it.getString(0)
                                // Backslashes are stripped before parsing, so {\"id\":1} becomes
                                // {"id":1}.
                                add(Lead.createLead(leadJson.replace("\\", "")))
                            } catch (e: BifrostException) {
                                // A row that fails to parse is only logged; the remaining rows
                                // still fill the list.
                                Timber.e(e)
                            }

                        } while (it.moveToNext())
                    }
                }?: throw EmptyDataException()

            }

        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }
}
