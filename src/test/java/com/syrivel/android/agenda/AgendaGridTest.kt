package com.syrivel.android.agenda

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The day grid (GO_TO agenda): the show's days in a pager; the first, 2026-06-09, shows the sample appointment. */
class AgendaGridTest : BackendAppTest() {

    @Test
    fun theShowDaysAreAPagerAndTheFirstShowsTheSampleAppointment() {
        AppRunner(app).run()
        val agenda = openPage("agenda") as AgendaActivity
        val pager = agenda.findViewById<ViewPager>(R.id.agendaViewPager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf("Meet Acme Robotics"), waitFor(5) { appointments(agenda).takeIf { it.isNotEmpty() } })
    }
}

/** The subjects of the appointments that [screen]'s grid shows (each an AppointmentView's box over the hour rows). */
fun appointments(screen: AgendaActivity): List<String> = mutableListOf<String>().also { collect(screen.window.decorView, it) }

private fun collect(view: View, into: MutableList<String>) {
    if (!view.isShown) return
    if (view.id == R.id.agendaTextViewTitle) into += (view as TextView).text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
}
