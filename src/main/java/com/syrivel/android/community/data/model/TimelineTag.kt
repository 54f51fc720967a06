/*
 * Labels a timeline entry with a relative period and an optional date, and overrides equality and
 * hashing to match.
 */
package com.syrivel.android.community.data.model

import java.time.LocalDate

data class TimelineTag(
    val range: Range,
    val date: LocalDate?,
) {
    enum class Range {
        TODAY, YESTERDAY, THIS_WEEK, THIS_YEAR, EARLIER
    }

    /**
     * Branches on the other tag's range: for TODAY and YESTERDAY only the ranges are compared and
     * dates are ignored; for the other three only the dates are compared, so two tags with
     * different ranges but equal dates are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when ((other as? TimelineTag)?.range) {
            null -> false
            Range.TODAY -> range == Range.TODAY
            Range.YESTERDAY -> range == Range.YESTERDAY
            Range.THIS_WEEK, Range.THIS_YEAR, Range.EARLIER -> {
                (other as TimelineTag).date == date
            }
        }
    }

    override fun hashCode(): Int {
        return when (range) {
            Range.TODAY, Range.YESTERDAY -> range.hashCode()
            Range.THIS_WEEK, Range.THIS_YEAR, Range.EARLIER -> date?.hashCode() ?: 0
        }
    }
}
