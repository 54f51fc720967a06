/*
 * Turns a Kotlin value into SQLite literal text and passes it with its key to addParamToMap,
 * returning the same query so calls can be chained.
 */
package com.syrivel.database.extensions

import com.syrivel.common.extensions.escapeSql
import com.syrivel.database.SQLiteQuery
import com.syrivel.database.utils.SQLiteSimpleDateFormat
import java.util.Date

const val NULL_KEYWORD = "NULL"

fun SQLiteQuery.addParam(
    key: String,
    value: Any?
): SQLiteQuery {
    this.addParamToMap(key, when (value) {
        is Boolean -> if (value) {
            "1"
        } else {
            "0"
        }
        is String -> "\"${value.replace("\"", "\"\"")}\""
        is Date -> {
            val dateStr = SQLiteSimpleDateFormat.getSQLDateFormat().format(value)
            "\"${dateStr.escapeSql()}\""
        }
        is Array<*> -> value.joinToString(",") { "'${it.toString().escapeSql()}'" }
        else -> value?.toString() ?: NULL_KEYWORD
    })
    return this
}
