package com.syrivel.data.utils

/**
 * Date formats used by the app
 * Allows localization of the app depending on date formatting of the locale
 */
interface DateFormats {

    /**
     * Each value is a SimpleDateFormat pattern, applied with the show locale by DateUtils.
     */
    val weekdayshortMonthshortDay: String

    /**
     * May be empty for locales using a 24-hour clock.
     */
    val amPm: String

    val weekdaylongMonthlongDayHourMinute: String
    val monthlongDayNumberHourMinute: String

    val weekdaylongMonthlongDay: String
    val weekdayshortMonthshortDaylong: String
    val weekdayshortMonthshortDayYear: String
    val weekdayshortMonthshortDayHourMinute: String

    val hourMinute: String

    val hourOnly: String

    val hourWeekday: String
}
