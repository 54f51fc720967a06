/*
 * Adds session helpers to MessageGroup: a start date formatted with a pattern from string
 * resources, and a check on the target's typename. The Context is pulled lazily from Koin, which
 * must already be running when the date is first read.
 */
package com.syrivel.android.community.session

import android.annotation.SuppressLint
import android.content.Context
import com.syrivel.android.community.R
import com.syrivel.android.community.data.network.MessageGroup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.text.SimpleDateFormat

private val injector = object : KoinComponent {}

private val context: Context by injector.inject()

/**
 * Gives an empty string and logs the uid when the target or its startTime is null.
 */
@get:SuppressLint("SimpleDateFormat")
val MessageGroup.formattedStartDate: String
    get() = (if (target != null && target!!.startTime != null)
        SimpleDateFormat(context.getString(R.string.session_date_format)).format(target!!.startTime)
    else null) ?: "".also { Timber.e("$uid is not a Session.") }

fun MessageGroup.isSession(): Boolean = target?.typename == "Session"
