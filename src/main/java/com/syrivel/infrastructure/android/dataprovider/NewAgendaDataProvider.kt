/*
 * Builds the list of agenda days around the current edition: a configured number of plain days
 * before it, one captioned show day for each edition date, then plain days after it. The work runs
 * on the IO dispatcher, but getDays blocks its caller until the list is ready. One Calendar moves
 * forward a day at a time through all three loops, so the loop order sets the list order.
 */
package com.syrivel.infrastructure.android.dataprovider

import android.content.Context
import com.syrivel.android.R
import com.syrivel.domain.entity.AgendaDay
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object NewAgendaDataProvider: KoinComponent {

    private val context: Context
        get() = get()

    @JvmStatic
    fun getDays(): List<AgendaDay> {

        return runBlocking {
            withContext(Dispatchers.IO) {
                val dayCaptionPattern = LocalizableResourceUtils
                    .getLocalizedString("day_caption_format")
                val daysBefore = context.resources.getInteger(R.integer.agenda_days_before_show)
                val daysAfter = context.resources.getInteger(R.integer.agenda_days_after_show)
                val calendar: Calendar = Calendar.getInstance()
                val days: MutableList<AgendaDay> = mutableListOf()
                // Index 0 is read as the edition's start date and index 1 as its end date.
                val dates = CurrentEditionQueryFactory.getEditionDates()
                val startDate: Date = dates[0]
                val endDate: Date = dates[1]

                // Adding each date's zone offset compares local wall-clock times, so a
                // daylight-saving shift cannot cut a day when the conversion truncates. The +1
                // counts both ends: start and end three days apart give 4 show days.
                val dayCount: Int = TimeUnit.DAYS
                    .convert(
                        endDate.time + calendar.timeZone.getOffset(endDate.time) -
                            (startDate.time + calendar.timeZone.getOffset(startDate.time)),
                        TimeUnit.MILLISECONDS
                    )
                    .toInt() + 1

                calendar.time = startDate

                // Days prior to show
                calendar.add(Calendar.DAY_OF_MONTH, -daysBefore)

                // After this loop the calendar is back on the start date, so the show-day loop
                // begins there.
                for (i in 0 until daysBefore) {
                    days.add(AgendaDay(calendar.time))
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                // Days during show
                for (dayIndex in 0 until dayCount) {
                    days.add(
                        AgendaDay(
                            calendar.time,
                            String.format(dayCaptionPattern, (dayIndex + 1)),
                            true
                        )
                    )
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                // Days after show
                for (i in 0 until daysAfter) {
                    days.add(AgendaDay(calendar.time))
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                // Returns a read-only copy of the built list.
                days.toList()
            }
        }
    }
}
