/*
 * Overrides the English patterns for fr_FR with the day before the month and a 24-hour clock, so
 * at 15:05 hourMinute gives "15:05". amPm is empty, and weekdayshortMonthshortDayYear keeps the
 * English pattern.
 */
package com.syrivel.data.utils

import com.syrivel.common.annotations.UseConstantInstead
import kotlin.ReplaceWith

class FrenchOfFranceDateFormats @UseConstantInstead(ReplaceWith("DATE_FORMATTING_FORMATS")) constructor() :
    EnglishGlobalDateFormats() {

    override val weekdayshortMonthshortDaylong: String = "E dd MMM"
    override val weekdayshortMonthshortDay = "EEE d MMM"
    // weekdayshortMonthshortDayYear inherits from EnglishGlobalDateFormats
    override val weekdayshortMonthshortDayHourMinute = "E d MMM H:mm"

    override val weekdaylongMonthlongDayHourMinute: String = "EEEE dd MMMM H:mm"
    override val monthlongDayNumberHourMinute = "dd MMMM H:mm"

    override val weekdaylongMonthlongDay = "EEEE d MMMM"
    override val hourMinute = "H:mm"
    override val amPm = ""
    override val hourOnly = "H"
    override val hourWeekday = "EEEE, H:mm"
}
