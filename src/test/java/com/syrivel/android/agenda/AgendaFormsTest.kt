package com.syrivel.android.agenda

import android.app.Activity
import android.net.Uri
import android.widget.EditText
import com.syrivel.android.R
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.waitFor
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The agenda's add forms, each opened as the app opens it and saved: "other" and a session (through the session
 * picker) from the grid's menu, an exhibitor from addagendaexhibitor; each writes its user_data row and the grid
 * shows it.
 */
class AgendaFormsTest : BackendAppTest() {

    @Test
    fun eachFormSavesItsRowAndTheGridShowsIt() {
        val home = startSignedIn()
        val agenda = openPage("agenda") as AgendaActivity
        // the grid's "Other" item: noon to one on the day shown (the show's first, 2026-06-09)
        shadowOf(agenda).clickMenuItem(R.id.menuAddOther)
        save(startedForm(app)) { it.findViewById<EditText>(R.id.descriptionTextEditor).setText("Lunch with the team") }
        assertEquals("scheduled, agenda, null, null, 2026-06-09 12:00:00, 2026-06-09 13:00:00", row("Lunch with the team"))

        processUriForSmartAction(home, Uri.parse("demo://addagendaexhibitor/2"))
        save(startedForm(app)) { it.findViewById<EditText>(R.id.locationTextEditor).setText("Booth A2") }
        assertEquals("scheduled, agenda, exhibitor, 2, 2026-06-09 12:00:00, 2026-06-09 13:00:00", row("Blue Harbor Analytics"))

        // the grid's "Session" item: the form opens the session picker
        shadowOf(agenda).clickMenuItem(R.id.menuAddSession)
        val sessionForm = startedForm(app)
        pick(sessionForm, "Opening Keynote: Factories in 2030")
        save(sessionForm) {}
        assertEquals("scheduled_ex, agenda, session, 1, 2026-06-09 09:00:00, 2026-06-09 10:00:00", row("Opening Keynote: Factories in 2030"))

        val grid = openPage("agenda") as AgendaActivity
        assertEquals(listOf("Blue Harbor Analytics", "Lunch with the team", "Meet Acme Robotics", "Opening Keynote: Factories in 2030"),
            waitFor(5) { appointments(grid).takeIf { it.size == 4 } }.orEmpty().sorted())
    }

    /** [form], [fill]ed in and saved with its toolbar's save item. */
    private fun save(form: Activity, fill: (Activity) -> Unit) {
        fill(form)
        shadowOf(form).clickMenuItem(R.id.action_note_save)
        assertEquals(true, form.isFinishing)
    }

    private fun row(subject: String): String? = DatabaseProvider.getShowDatabase(EditionValues.currentEdition!!)
        .rawQuery("SELECT class, group_name, target_type, target_id, pl_dt1, pl_dt2 FROM user_data WHERE pl_str1 = ?", arrayOf(subject))!!
        .use { c -> if (c.moveToFirst()) (0 until c.columnCount).joinToString { c.getString(it) ?: "null" } else null }
}
