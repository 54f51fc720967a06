/*
 * Reads typed values from an Android Cursor by column name or index, and parses database date
 * strings. A name lookup falls back to a default when getColumnIndex returns -1. A failed date
 * parse is logged through Timber and replaced by a fallback Date instead of throwing.
 */
package com.syrivel.database.utils

import android.database.Cursor
import java.util.Date
import timber.log.Timber

object SQLiteUtils {
    /**
     * Returned by getInt when the column is missing or its value is NULL.
     */
    private const val DEFAULT_INT = -1

    /**
     * Only a stored 1 counts as true, so 0, 2 and -1 all give false.
     */
    fun getBoolean(cursor: Cursor, index: Int): Boolean = cursor.getInt(index) == 1

    fun getBoolean(cursor: Cursor, name: String): Boolean {
        val columnIndex = cursor.getColumnIndex(name)
        return if (columnIndex != -1) {
            getBoolean(cursor, columnIndex)
        } else {
            false
        }
    }

    @JvmOverloads
    fun getStringFromFieldName(cursor: Cursor, name: String, default: String = ""): String {
        val columnIndex = cursor.getColumnIndex(name)
        // A missing column and a NULL cell both give default.
        return (if (columnIndex != -1) cursor.getString(columnIndex) else null) ?: default
    }

    fun getInt(cursor: Cursor, name: String): Int {
        val columnIndex = cursor.getColumnIndex(name)
        return if (columnIndex != -1 && cursor.isNull(columnIndex).not()) {
            cursor.getInt(columnIndex)
        } else {
            DEFAULT_INT
        }
    }

    /**
     * Falls back to the current time when value does not parse.
     */
    fun parseDateTime(value: String): Date = parseDateTime(value, Date())

    /**
     * The !! turns a null parse result into an exception, so both failure paths reach the catch
     * and return default.
     */
    private fun parseDateTime(value: String, default: Date): Date {
        return try {
            SQLiteSimpleDateFormat.getSQLDateFormat().parse(value)!!
        } catch (e: Exception) {
            Timber.e(e)
            default
        }
    }

    fun parseDateTime(cursor: Cursor, name: String, default: Date): Date {
        return parseDateTime(getStringFromFieldName(cursor, name), default)
    }

    fun parseDateEditionFormat(value: String) : Date {
        return try {
            SQLiteSimpleDateFormat.getEditionConfigSQLDateFormat().parse(value)!!
        } catch (e: Exception) {
            Timber.e(e)
            // Input that does not parse gives the epoch, Date(0).
            Date(0)
        }
    }

    fun formatSQLDate(value: Date) : String {
        return SQLiteSimpleDateFormat.getSQLDateFormat().format(value)
    }


    /**
     * Parses with the default locale rather than Locale.US. A missing column, a NULL cell or a
     * parse error all end in the catch, which logs the raw text and returns Date(0).
     */
    fun getDateTimeFromFieldName(cursor: Cursor, name: String): Date {
        var value = ""
        try {
            val columnIndex = cursor.getColumnIndex(name)
            if (columnIndex != -1) {
                val string: String? = cursor.getString(columnIndex)
                if (string != null) {
                    value = string
                    val format =
                            SQLiteSimpleDateFormat.getSimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss")
                    val d = format.parse(value)
                    if (d != null) {
                        return d
                    }
                }
            }
            throw RuntimeException("Date not found")
        } catch (e: Exception) {
            Timber.e("Cannot parse [%s]", value)
            return Date(0L)
        }
    }

}
