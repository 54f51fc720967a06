/*
 * Converts Date values marked with IsoSherpaDate to and from JSON strings, using the formatter
 * from getIsoSherpaDateFormat for both reading and writing.
 */
package com.syrivel.common.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.util.Date

class IsoSherpaDateAdapter {
    @ToJson
    fun toJson(@IsoSherpaDate date: Date): String = getIsoSherpaDateFormat().format(date).toString()

    @FromJson
    @IsoSherpaDate
    @Throws(ParseException::class)
    fun fromJson(date: String): Date = getIsoSherpaDateFormat().parse(date)!!
}
