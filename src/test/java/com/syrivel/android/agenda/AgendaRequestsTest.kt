/*
 * Each request drains the activities already started, then opens its link. It fills the form that
 * opens with a note, saves it from the menu and checks that the form finishes. The check reads the
 * agenda rows back from the show database. Each row is joined as subject, target type, target id,
 * request status and class.
 */
package com.syrivel.android.agenda

import android.app.Activity
import android.net.Uri
import android.widget.EditText
import com.syrivel.android.R
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.edition.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Requests to an exhibitor (requestappointment, requestcallback actions: GO_TO with the exhibitor's id): a meeting
 * request is saved with request status 2, a callback request with status 1.
 */
class AgendaRequestsTest : BackendAppTest() {

    @Test
    fun aMeetingRequestAndACallbackRequestAreSavedWithTheirStatus() {
        val home = startSignedIn()
        request(home, "demo://requestappointment/2")
        request(home, "demo://requestcallback/2")
        // The meeting request keeps the exhibitor's name as its subject. The callback request is
        // titled "Callback request". Both target exhibitor 2.
        assertEquals(listOf("Blue Harbor Analytics, exhibitor, 2, 2, scheduled_ex", "Callback request, exhibitor, 2, 1, scheduled_ex"), rows())
    }

    /** The form that [link] opens, with a note, saved. */
    private fun request(home: Activity, link: String) {
        // Draining first means startedForm finds the form opened by this link rather than an
        // earlier activity.
        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(home, Uri.parse(link))
        val form = startedForm(app)
        form.findViewById<EditText>(R.id.noteTextEditor).setText("About the pilot")
        shadowOf(form).clickMenuItem(R.id.action_note_save)
        assertEquals(true, form.isFinishing)
    }

    /**
     * Only request statuses 1 and 2 are read. Sorting pl_int in descending order puts the meeting
     * request (2) before the callback request (1).
     */
    private fun rows(): List<String> = DatabaseProvider.getShowDatabase(EditionValues.currentEdition!!)
        .rawQuery("SELECT pl_str1, target_type, target_id, pl_int, class FROM user_data WHERE group_name = 'agenda' AND pl_int IN (1, 2) ORDER BY pl_int DESC", arrayOf())!!
        .use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString { c.getString(it) } else null }.toList() }
}
