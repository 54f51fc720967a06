/*
 * Wraps the edition tracking SQLite database in a DataProvider, creating the database file on
 * first construction and its table in onCreate from an SQL string resource.
 */
package com.syrivel.container.data.local.edition

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.syrivel.android.R
import com.syrivel.database.DataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.File

class EditionTrackingDatabaseProvider(context: Context, version: Int) : DataProvider(context, EDITION_TRACKING_DB, version), KoinComponent {

    companion object {
        const val EDITION_TRACKING_DB = "edition_tracking.sqlite"
    }

    init {
        // Blocks the constructing thread until the file check and creation finish on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) {
            // if not existing, create database
            if (!File(context.getDatabasePath(EDITION_TRACKING_DB).absolutePath).exists()) {
                // The returned handle is not kept.
                context.openOrCreateDatabase(EDITION_TRACKING_DB,Context.MODE_PRIVATE,null).close()
                close()
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // The constructor's context is not kept as a property, so Koin supplies one here; a null
        // db skips table creation.
        db?.execSQL(get<Context>().getString(R.string.sql_req_create_table_edition_tracking))
    }
}
