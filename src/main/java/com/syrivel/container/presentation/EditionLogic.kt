/*
 * Extension helpers that turn an edition's yyyy-MM-dd date strings into the app's configured
 * display format and join its venue fields into one line.
 */
package com.syrivel.container.presentation

import android.content.Context
import com.syrivel.android.R
import com.syrivel.editionsmanager.data.remote.Edition
import java.text.ParseException
import java.text.SimpleDateFormat
import timber.log.Timber

fun Edition.formatStartDate(context: Context): String? {
    return try {
        val startDate = SimpleDateFormat("yyyy-MM-dd").parse(startDate)
        startDate?.let {
            SimpleDateFormat(context.getString(R.string.container_date_format)).format(it)
        }
    } catch (e: ParseException) {
        Timber.e(e)
        ""
    }
}

/**
 * Mirrors formatStartDate for the end date, with the same input pattern and fallback.
 */
fun Edition.formatEndDate(context: Context): String? {
    return try {
        val endDate = SimpleDateFormat("yyyy-MM-dd").parse(endDate)
        endDate?.let {
            SimpleDateFormat(context.getString(R.string.container_date_format)).format(it)
        }
    } catch (e: ParseException) {
        Timber.e(e)
        ""
    }
}

fun Edition.formatLocation() = "$venueCity, $venueState, $venueCountry"
