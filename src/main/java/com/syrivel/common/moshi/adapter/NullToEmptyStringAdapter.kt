/*
 * Reads qualified strings with null replaced by an empty string and writes them back unchanged, so
 * an empty string is written as empty, not null.
 */
package com.syrivel.common.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class NullToEmptyStringAdapter {
    @FromJson
    @NullToEmptyString
    fun fromJson(data: String?) = data ?: ""

    @ToJson
    fun toJson(@NullToEmptyString value: String?) = value
}
