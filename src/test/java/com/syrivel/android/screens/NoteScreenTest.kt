/*
 * Signs in, then opens the note screen twice through the addtonote action for exhibitor 2. The
 * first time it saves a note from the menu, the second time it deletes it. stored() reads the note
 * back through UserDataProvider after each change, so the assertions check storage, not the
 * screen.
 */
package com.syrivel.android.screens

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.R
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.android.gui.NoteActivity
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.domain.entity.userdata.TargetType
import com.syrivel.domain.entity.userdata.UserNote
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The note screen, from the addtonote action of the sample edition: write and save a note, reopen it, delete it. */
class NoteScreenTest : BackendAppTest() {

    /**
     * Three 200 ms idles let posted saves and deletes finish.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    /**
     * Yields null when no note exists for exhibitor 2. Otherwise it passes a fresh UserNote to
     * getEntityByTarget and returns that same instance.
     */
    private fun stored() = UserNote().takeIf { UserDataProvider.containUserData(2, TargetType.EXHIBITOR, it) }
        ?.also { UserDataProvider.getEntityByTarget(2, TargetType.EXHIBITOR, it) }

    @Test
    fun aNoteIsWrittenOnAnExhibitorThenDeleted() {
        val home = startSignedIn()
        // Other started intents, such as a restarted home page, are skipped. generateSequence
        // stops at the first null, so waitFor polls again until a NoteActivity intent shows up.
        val openNote = {
            processUriForSmartAction(home, Uri.parse("demo://addtonote?type=exhibitor&id=2"))
            // (a content update of the backend may also restart the home page meanwhile)
            val note = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == NoteActivity::class.java.name } }
            AppRunner(app).run(start = note).last()
        }
        var screen = openNote()
        screen.findViewById<EditText>(R.id.note).setText("Ask about the forecasting demo")
        // clickMenuItem returns true only when the screen handled the save item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_note_save))
        idle()
        assertEquals("Ask about the forecasting demo", stored()?.content)
        // Saving also closes the screen.
        assertTrue(screen.isFinishing)

        screen = openNote()
        // Reopened, the screen loads the stored text into the field.
        assertEquals("Ask about the forecasting demo", screen.findViewById<EditText>(R.id.note).text.toString())
        // Delete asks for confirmation first; the dialog's positive button confirms it.
        shadowOf(screen).clickMenuItem(R.id.action_note_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Null here means containUserData no longer finds a note.
        assertNull(stored())
    }
}
