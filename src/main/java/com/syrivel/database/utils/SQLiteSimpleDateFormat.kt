/*
 * Builds SimpleDateFormat instances for the database's timestamp and date-only patterns, with a
 * new instance on every call. The SQL formats fix Locale.US, so their output does not depend on
 * the device's default locale.
 */
package com.syrivel.database.utils

import java.text.SimpleDateFormat
import java.util.Locale

object SQLiteSimpleDateFormat {
    const val DATABASE_STANDARD_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val DATABASE_EDITION_CONFIG_FORMAT = "yyyy-MM-dd"

    fun getSimpleDateFormat(format: String): SimpleDateFormat =
        SimpleDateFormat(format, Locale.getDefault())

    fun getSimpleDateFormat(format: String, locale: Locale): SimpleDateFormat =
        SimpleDateFormat(format, locale)

    fun getSQLDateFormat() = getSimpleDateFormat(DATABASE_STANDARD_FORMAT, Locale.US)

    fun getEditionConfigSQLDateFormat() = getSimpleDateFormat(DATABASE_EDITION_CONFIG_FORMAT, Locale.US)
}
