package com.syrivel.android.agenda

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TableRow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.infrastructure.android.activity.agenda.AddCustomAppointmentActivity
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity
import com.syrivel.infrastructure.android.activity.agenda.ExportAgendaActivity
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The day grid (GO_TO agenda): the show's days in a pager; the first, 2026-06-09, shows the sample appointment; an
 * hour's context menu opens the add forms at that hour; the Export item opens the export.
 */
class AgendaGridTest : BackendAppTest() {

    @Test
    fun theShowDaysAreAPagerAndTheFirstShowsTheSampleAppointment() {
        AppRunner(app).run()
        val agenda = openPage("agenda") as AgendaActivity
        val pager = agenda.findViewById<ViewPager>(R.id.agendaViewPager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf("Meet Acme Robotics"), waitFor(5) { appointments(agenda).takeIf { it.isNotEmpty() } })
        // a long press on the 10 AM row: its context menu, whose "Other" opens the form at 10:00 on that day
        while (shadowOf(app).nextStartedActivity != null) continue
        val hours = ArrayList<View>().also { agenda.window.decorView.findViewsWithText(it, "10", View.FIND_VIEWS_WITH_TEXT) }
        (hours.first { it.id == R.id.textViewHour }.parent.parent as TableRow).performLongClick()
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("Exhibitor", "Session", "Other"), (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() })
        menu.performItemClick(null, 2, 0)
        val other = waitFor(5) { shadowOf(app).nextStartedActivity }!!
        assertEquals(AddCustomAppointmentActivity::class.java.name, other.component?.className)
        assertEquals("2026-06-09 10:00:00", other.getStringExtra(AgendaIntentFactory.EVENT_START))
        // the Export item: the exportagenda action opens the export screen
        while (shadowOf(app).nextStartedActivity != null) continue
        shadowOf(agenda).clickMenuItem(R.id.menuExportAgenda)
        assertEquals(ExportAgendaActivity::class.java.name, waitFor(5) { shadowOf(app).nextStartedActivity }?.component?.className)
    }
}

/** The agenda form (or picker) that the app started last, created as the system would. */
fun startedForm(app: Application): Activity {
    val intent = waitFor(5) { shadowOf(app).nextStartedActivity }!!
    @Suppress("UNCHECKED_CAST")
    val form = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    waitFor(5) { form.findViewById<View>(R.id.locationTextEditor) }
    return form
}

/** Picks the row of [form]'s picker (started for a result) found by searching [text], and hands the answer to [form]. */
fun pick(form: Activity, text: String) {
    val request = waitFor(5) { shadowOf(form).nextStartedActivityForResult }!!
    @Suppress("UNCHECKED_CAST")
    val picker = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
    // the user types the name into the picker's search field, which filters its list
    picker.findViewById<EditText>(R.id.location_selection_search_editText).setText(text)
    ScreenTexts.waitForTexts(picker, text, seconds = 3)
    val rows = ArrayList<View>().also { picker.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
    (rows.first { it !is EditText }.parent as View).performClick()
    shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}

/** The subjects of the appointments that [screen]'s grid shows (each an AppointmentView's box over the hour rows). */
fun appointments(screen: AgendaActivity): List<String> = mutableListOf<String>().also { collect(screen.window.decorView, it) }

private fun collect(view: View, into: MutableList<String>) {
    if (!view.isShown) return
    if (view.id == R.id.agendaTextViewTitle) into += (view as TextView).text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
}
