package com.syrivel.android.agenda

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.R
import com.syrivel.android.gui.LocationSelectionActivity
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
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
        val home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()

        var form = form(AgendaIntentFactory.buildEditAppointmentIntent(app, "sample-agenda-1"))
        // the subject is the exhibitor's name: a tap opens the exhibitor picker, whose row answers
        form.findViewById<TextView>(R.id.descriptionDropDown).performClick()
        val pick = waitFor(5) { shadowOf(form).nextStartedActivityForResult }!!
        assertEquals(LocationSelectionActivity::class.java.name, pick.intent.component?.className)
        val picker = Robolectric.buildActivity(LocationSelectionActivity::class.java, pick.intent).setup().get()
        ScreenTexts.waitForTexts(picker, "Cedar Foods", seconds = 3)
        val rows = ArrayList<View>().also { picker.window.decorView.findViewsWithText(it, "Cedar Foods", View.FIND_VIEWS_WITH_TEXT) }
        (rows.first().parent as View).performClick()
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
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
    private fun form(broadcast: android.content.Intent): Activity {
        while (shadowOf(app).nextStartedActivity != null) continue
        app.sendBroadcast(broadcast)
        val intent = waitFor(5) { shadowOf(app).nextStartedActivity }!!
        @Suppress("UNCHECKED_CAST")
        val form = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        waitFor(5) { form.findViewById<TextView>(R.id.locationTextEditor) }
        return form
    }

    private fun row(): String? = DatabaseProvider.getShowDatabase(EditionValues.currentEdition!!)
        .rawQuery("SELECT pl_str1, target_type, target_id, CASE WHEN delete_dt IS NULL THEN 'null' ELSE 'deleted' END FROM user_data WHERE sherpa_key = 'sample-agenda-1'", arrayOf())!!
        .use { c -> if (c.moveToFirst()) (0 until c.columnCount).joinToString { c.getString(it) } else null }
}
