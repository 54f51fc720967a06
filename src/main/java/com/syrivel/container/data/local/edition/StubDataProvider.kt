/*
 * Implements IDataProvider with bodies that ignore their arguments: execSQL does nothing, and
 * every query returns a fixed value.
 */
package com.syrivel.container.data.local.edition

import android.database.Cursor
import com.syrivel.database.IDataProvider

/** Data provider that executes nothing and returns empty results. */
class StubDataProvider : IDataProvider {

    override fun execSQL(filteredRequest: String?, silent: Boolean, vararg args: Any?) {
    }

    /**
     * Both rawQuery overloads give null instead of a Cursor, so callers must handle a null result.
     */
    override fun rawQuery(filteredRequest: String?): Cursor? = null

    override fun rawQuery(filteredRequest: String?, args: Array<String>): Cursor? = null

    override fun simpleQueryForLong(filteredRequest: String): Long = 0

    override fun simpleQueryForString(filteredRequest: String): String = ""
}
