package com.syrivel.data.utils

import com.syrivel.common.annotations.UseConstantInstead
import kotlin.ReplaceWith

/**
 * Only one pattern is overridden. Everything else keeps English ordering and the 12-hour clock,
 * though names still follow the show locale.
 */
class FrenchGlobalDateFormats @UseConstantInstead(ReplaceWith("DATE_FORMATTING_FORMATS")) constructor() :
    EnglishGlobalDateFormats() {

    /**
     * Day before month, with a two-digit day, e.g. 5 February gives weekday, "05", then the short
     * month.
     */
    override val weekdayshortMonthshortDaylong: String = "E dd MMM"
    // weekdayshortMonthshortDay inherits from EnglishGlobalDateFormats
    // weekdayshortMonthshortDayYear inherits from EnglishGlobalDateFormats
    // weekdayshortMonthshortDayHourMinute inherits from EnglishGlobalDateFormats
    // weekdaylongMonthlongDayHourMinute inherits from EnglishGlobalDateFormats
    // monthlongDayNumberHourMinute inherits from EnglishGlobalDateFormats
    // weekdaylongMonthlongDay inherits from EnglishGlobalDateFormats

    // hourMinute inherits from EnglishGlobalDateFormats
    // amPm inherits from EnglishGlobalDateFormats
    // hourOnly inherits from EnglishGlobalDateFormats
    // hourWeekday inherits from EnglishGlobalDateFormats

}
