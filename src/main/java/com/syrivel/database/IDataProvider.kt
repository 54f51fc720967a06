/*
 * Contract for reading from and writing to one SQLite database: scalar reads, cursor reads with
 * optional bind arguments, and statement execution.
 */
package com.syrivel.database

import android.database.Cursor

interface IDataProvider {
    fun simpleQueryForLong(filteredRequest: String): Long
    fun simpleQueryForString(filteredRequest: String): String?

    fun rawQuery(filteredRequest: String?): Cursor?
    fun rawQuery(filteredRequest: String?, args: Array<String>): Cursor?

    fun execSQL(filteredRequest: String?, silent: Boolean = false, vararg args: Any?)
}
