/*
 * Opens the statistics SQLite database through the DataProvider base and, on first creation,
 * builds its event table from SQL read lazily from string resources using a Koin-supplied Context.
 */
package com.syrivel.statistics.domain.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.syrivel.database.DataProvider
import com.syrivel.statistics.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class StatisticsDataProvider(applicationContext: Context, name: String, version: Int) : DataProvider(applicationContext, name, version), KoinComponent {

    // ------------------------------------| Constant |------------------------------------ //

    private val createTableQuery by lazy { get<Context>().resources.getString(R.string.sql_req_create_table_select_event) }

    // ----------------------------------| Callbacks |------------------------------------- //

    override fun onCreate(db: SQLiteDatabase?) {
        super.onCreate(db)

        // Runs after the base class setup; with a null db no table is created.
        db?.execSQL(createTableQuery)
    }
}
