/*
 * Turns a millisecond count into a playback time label, showing minutes and seconds under one hour
 * and adding hours from one hour up.
 */
package com.syrivel.android.streaming.presentation

import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private const val ONE_HOUR_MILLISECONDS = 3600000L
private const val ONE_MINUTE_SECONDS = 60
private const val ONE_HOUR_MINUTES = 60

/**
 * This is used to format a time in milliseconds to "mm:ss" or "hh:mm:ss" format.
 *
 * The receiver is the time in milliseconds to format.
 */
fun Long.formatTimeString(): String {
    // Zero returns early, though the next branch would also print 00:00.
    return if (this == 0L) {
        "00:00"
    } else if (this in 0 until ONE_HOUR_MILLISECONDS) {
        // Seconds are whole seconds minus those in whole minutes: 125000 ms gives 2 and 125 - 120
        // = 5, so 02:05.
        String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            toDuration(DurationUnit.MILLISECONDS).inWholeMinutes,
            toDuration(DurationUnit.MILLISECONDS).inWholeSeconds - (toDuration(DurationUnit.MILLISECONDS).inWholeMinutes * ONE_MINUTE_SECONDS)
        )
    } else {
        // For 3725000 ms: 1 hour, 62 - 60 = 2 minutes, 3725 - 62 * 60 = 5 seconds, giving
        // 01:02:05.
        String.format(
            Locale.ENGLISH,
            "%02d:%02d:%02d",
            toDuration(DurationUnit.MILLISECONDS).inWholeHours,
            toDuration(DurationUnit.MILLISECONDS).inWholeMinutes - (toDuration(DurationUnit.MILLISECONDS).inWholeHours * ONE_HOUR_MINUTES),
            toDuration(DurationUnit.MILLISECONDS).inWholeSeconds - (toDuration(DurationUnit.MILLISECONDS).inWholeMinutes * ONE_MINUTE_SECONDS)
        )
    }
}
