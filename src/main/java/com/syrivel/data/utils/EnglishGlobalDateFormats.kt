/*
 * Supplies the English SimpleDateFormat patterns, used as the fallback for unmapped locales and as
 * the base the French classes override one property at a time. These patterns use a 12-hour clock:
 * at 15:05 hourMinute gives "3:05 PM".
 */
package com.syrivel.data.utils

import com.syrivel.common.annotations.UseConstantInstead
import kotlin.ReplaceWith

open class EnglishGlobalDateFormats @UseConstantInstead(ReplaceWith("DEFAULT_DATE_FORMATTING_FORMATS")) constructor() :
    DateFormats {
    override val weekdayshortMonthshortDaylong: String = "E, MMM dd"
    override val weekdayshortMonthshortDay = "EEE, MMM d"
    override val weekdayshortMonthshortDayYear = "EEE, MMM d yyyy"
    override val weekdayshortMonthshortDayHourMinute = "E, MMM d, h:mm a"

    override val weekdaylongMonthlongDayHourMinute: String = "EEEE, MMMM dd h:mm a"
    override val monthlongDayNumberHourMinute = "MMMM dd h:mm a"

    override val weekdaylongMonthlongDay = "EEEE, MMMM d"
    override val hourMinute = "h:mm a"
    override val amPm = "aa"
    override val hourOnly = "h"
    override val hourWeekday = "EEEE, h:mm"
}
