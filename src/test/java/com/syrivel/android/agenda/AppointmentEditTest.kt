package com.syrivel.android.agenda

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.R
import com.syrivel.app.waitFor
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Edit and delete an appointment (EDIT_APPOINTMENT, VIEW_APPOINTMENT broadcasts, as the grid's menu and a tap send
 * them): the sample's exhibitor changes through the exhibitor picker and is saved; then it is deleted; the row
 * follows and so does the grid.
 */
class AppointmentEditTest : BackendAppTest() {

    @Test
    fun anAppointmentIsEditedThroughThePickerThenDeleted() {
        startSignedIn()

        var form = form(AgendaIntentFactory.buildEditAppointmentIntent(app, "sample-agenda-1"))
        // the subject is the exhibitor's name: a tap opens the exhibitor picker
        form.findViewById<TextView>(R.id.descriptionDropDown).performClick()
        pick(form, "Cedar Foods")
        shadowOf(form).clickMenuItem(R.id.action_note_save)
        assertEquals("Cedar Foods, exhibitor, 3, null", row())
        val grid = openPage("agenda") as AgendaActivity
        assertEquals(listOf("Cedar Foods"), waitFor(5) { appointments(grid).takeIf { it.isNotEmpty() } })

        form = form(AgendaIntentFactory.buildViewAppointmentIntent(app, "sample-agenda-1"))
        shadowOf(form).clickMenuItem(R.id.action_note_delete)
        // "delete_event?" Yes
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, waitFor(3) { form.isFinishing.takeIf { it } })
        assertEquals("Cedar Foods, exhibitor, 3, deleted", row())
        val after = openPage("agenda") as AgendaActivity
        waitFor(2) { null }
        assertEquals(emptyList<String>(), appointments(after))
    }

    /** The form that the navigation receiver starts for [broadcast]. */
    private fun form(broadcast: Intent): Activity {
        while (shadowOf(app).nextStartedActivity != null) continue
        app.sendBroadcast(broadcast)
        return startedForm(app)
    }

    private fun row(): String? = DatabaseProvider.getShowDatabase(EditionValues.currentEdition!!)
        .rawQuery("SELECT pl_str1, target_type, target_id, CASE WHEN delete_dt IS NULL THEN 'null' ELSE 'deleted' END FROM user_data WHERE sherpa_key = 'sample-agenda-1'", arrayOf())!!
        .use { c -> if (c.moveToFirst()) (0 until c.columnCount).joinToString { c.getString(it) } else null }
}
