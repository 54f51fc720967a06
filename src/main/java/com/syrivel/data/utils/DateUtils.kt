/*
 * Formats and parses dates using the pattern set chosen for the show locale from
 * ConfigurationRepository. locale and formats are read once when the object is first used, and
 * updateFormats must be called after that locale changes, or the Date extensions keep the old
 * patterns. Each extension passes one pattern from formats to formatDate, which builds a
 * SimpleDateFormat in locale, applies timeZone when set and returns an empty string if formatting
 * throws. parseDate goes through SQLiteSimpleDateFormat instead and returns null on any failure.
 */
package com.syrivel.data.utils

import com.syrivel.database.utils.SQLiteSimpleDateFormat
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.sharedpreferences.data.LocalePreferences
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils : KoinComponent {
    /**
     * When null, each SimpleDateFormat keeps the JVM default time zone.
     */
    var timeZone: TimeZone? = null
    private var locale: Locale = ConfigurationRepository.getNomadConfigurationProvider().getShowLocale()
    private var formats: DateFormats = locale.getDateFormats()

    private val countriesSupporting24HourFormat = listOf(
        Locale.FRANCE
    ).map { it.country }

    fun updateFormats() {
        locale = ConfigurationRepository.getNomadConfigurationProvider().getShowLocale()
        formats = locale.getDateFormats()
    }

    /**
     * Computed once from LocalePreferences.currentLocale, not from the show locale, and
     * updateFormats does not refresh it; true only for the countries listed above, here FR.
     */
    val use24HourFormat: Boolean by lazy {
        countriesSupporting24HourFormat.contains(LocalePreferences.currentLocale.country)
    }

    private fun formatDate(date: Date, format: String): String {
        var formattedDate = ""
        try {
            val simpleDateFormat = SimpleDateFormat(format, locale)
            timeZone?.let {
                simpleDateFormat.timeZone = it
            }
            formattedDate = simpleDateFormat.format(date)
        } catch (e: NullPointerException) {
            Timber.e(e)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
        return formattedDate
    }

    fun parseDate(date: String, format: String): Date? {
        return try {
            SQLiteSimpleDateFormat.getSimpleDateFormat(format).parse(date)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun Date.formatLongWeekdayLongMonth() = formatDate(this, formats.weekdaylongMonthlongDay)
    fun Date.formatShortDayShortMonth() = formatDate(this, formats.weekdayshortMonthshortDay)
    fun Date.formatShortDayShortMonthYear() = formatDate(this, formats.weekdayshortMonthshortDayYear)
    fun Date.formatShortDayShortMonthAndHour() =
        formatDate(this, formats.weekdayshortMonthshortDayHourMinute)

    fun Date.formatShortDayShortMonthLongDay() =
        formatDate(this, formats.weekdayshortMonthshortDaylong)

    fun Date.formatLongWeekdayLongMonthAndHour() =
        formatDate(this, formats.weekdaylongMonthlongDayHourMinute)

    fun Date.formatHourOnly() = formatDate(this, formats.hourOnly)
    fun Date.formatHourMinute() = formatDate(this, formats.hourMinute)
    fun Date.formatHourAndWeekDayName() = formatDate(this, formats.hourWeekday)
    fun Date.formatLongMonthAndHour() = formatDate(this, formats.monthlongDayNumberHourMinute)

    /**
     * With the French of France patterns amPm is empty, so this returns an empty string.
     */
    fun Date.formatHourExtensionOnly() = formatDate(this, formats.amPm)

}
