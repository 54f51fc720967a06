/*
 * Opens an SQLite database whose onCreate and onUpgrade create no tables, so its content has to
 * come from a prebuilt file that create copies into the app's database path. Scalar queries and
 * statement execution are handed to SqliteQueryHelper, which receives this helper, while raw
 * cursor queries run directly on the writable database.
 */
package com.syrivel.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import timber.log.Timber

open class DataProvider(
    private val appContext: Context,
    dbName: String,
    version: Int,
) : SQLiteOpenHelper(appContext, dbName, null, version), IDataProvider {
    override fun onCreate(db: SQLiteDatabase?) {
        // Nothing to do here
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Nothing to do here
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade; here the
     * version drop is only logged.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Timber.e("Trying to downgrade DB from $oldVersion to $newVersion")
    }

    /**
     * Any copy failure is logged and not rethrown, so the caller gets no sign of whether the file
     * arrived.
     */
    fun create(folder: String) {
        try {
            DatabaseRepository.copyDatabase(folder, appContext.getDatabasePath(databaseName).absolutePath)
        } catch (io: Exception) {
            Timber.e("Error while copying database.")
        }
    }

    override fun simpleQueryForLong(filteredRequest: String): Long {
        return SqliteQueryHelper.simpleQueryForLong(this, filteredRequest)
    }

    override fun simpleQueryForString(filteredRequest: String): String? {
        return SqliteQueryHelper.simpleQueryForString(this, filteredRequest)
    }

    override fun rawQuery(filteredRequest: String?): Cursor? {
        return rawQuery(filteredRequest, emptyArray())
    }

    /**
     * A null request fails on the !! check, and that exception is caught by the second handler, so
     * null is returned as for any other failing SQL.
     */
    override fun rawQuery(filteredRequest: String?, args: Array<String>): Cursor? {
        var res: Cursor? = null
        try {
            res = this.writableDatabase.rawQuery(filteredRequest!!, args)
        } catch (ex: IllegalArgumentException) {
            Timber.e(ex, filteredRequest)
        } catch (ex: Exception) {
            Timber.e(ex, filteredRequest)
        }

        return res
    }

    override fun execSQL(filteredRequest: String?, silent: Boolean, vararg args: Any?) {
        // A null request does nothing; otherwise the vararg arguments are passed on as a list.
        filteredRequest?.let {
            SqliteQueryHelper.execSql(this, filteredRequest, args.toList())
        }
    }
}
