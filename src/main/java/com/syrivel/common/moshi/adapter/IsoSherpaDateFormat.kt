package com.syrivel.common.moshi.adapter

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Format of the backend's ISO dates, e.g. "2022-03-29T09:02:16" (UTC). A new instance per call, as
 * SimpleDateFormat is not thread-safe.
 */
fun getIsoSherpaDateFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
