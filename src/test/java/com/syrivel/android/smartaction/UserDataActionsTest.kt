package com.syrivel.android.smartaction

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.gui.NoteActivity
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.domain.entity.userdata.TargetType
import com.syrivel.domain.entity.userdata.UserNote
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import com.syrivel.infrastructure.android.service.ShortListService.isShortlisted
import com.syrivel.infrastructure.android.service.VisitedService.isVisited
import com.syrivel.infrastructure.android.view.utils.SessionRegistrationDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The user-data smart actions on the sample edition, from its home page: shortlist, visited marks,
 * votes and notes. The login that the jobs ask for first is the app's OAuth flow against the local
 * backend (its authorize page signs in at once and redirects to the endoauthflow action).
 */
class UserDataActionsTest : BackendAppTest() {
    private lateinit var home: Activity

    @Before
    fun startApp() {
        home = AppRunner(app).run().last()
    }

    /**
     * One test method: the app's objects keep the first application's context (Koin `inject`,
     * LoginComponent's provider), so a second test method in the same JVM would read the first one's
     * deleted data directory; on a device each start is a new process.
     */
    @Test
    fun userDataActionsWriteTheirRowsOnceLoggedIn() {
        assertVisitedMark("demo://exhibitorvisited/2", "demo://exhibitorunvisited/2", 2, "Exhibitor marked as visited.")
        open("demo://unshortlistexhibitor/1")
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast())
        open("demo://shortlistexhibitor/1")
        assertFalse(isShortlisted(1, TargetType.EXHIBITOR))
        logIn()
        assertTrue(isShortlisted(1, TargetType.EXHIBITOR))
        assertTrue(ShadowToast.showedToast("Added to your favorites."))
        shortlistActionsToggleTheRow()
        addToVisitedToggles()
        votesReachTheBackendOncePerUser()
        noteActionsHandTheTargetToTheNoteScreen()
    }

    /** [set] marks exhibitor [id] as visited, with [toast]; [unset] clears the mark. */
    private fun assertVisitedMark(set: String, unset: String, id: Int, toast: String) {
        open(set)
        assertTrue(isVisited(id, TargetType.EXHIBITOR))
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        open(unset)
        assertFalse(isVisited(id, TargetType.EXHIBITOR))
    }

    private fun shortlistActionsToggleTheRow() {
        open("demo://addtoshortlist?type=exhibitor&id=1&add-only=1")
        assertTrue(isShortlisted(1, TargetType.EXHIBITOR))
        open("demo://addtoshortlist?type=exhibitor&id=1")
        assertFalse(isShortlisted(1, TargetType.EXHIBITOR))
        assertEquals("Removed from your favorites.", ShadowToast.getTextOfLatestToast())

        // a session that requires registration is shortlisted once its dialog is confirmed
        open("demo://shortlistsession/2")
        val dialogIntent = shadowOf(app).nextStartedActivity
        assertEquals(SessionRegistrationDialogActivity::class.java.name, dialogIntent.component?.className)
        val dialogScreen = Robolectric.buildActivity(SessionRegistrationDialogActivity::class.java, dialogIntent).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        shadowOf(home).receiveResult(dialogIntent, shadowOf(dialogScreen).resultCode, null)
        assertTrue(isShortlisted(2, TargetType.SESSION))
        open("demo://unshortlistsession/2")
        assertFalse(isShortlisted(2, TargetType.SESSION))

        for ((kind, type) in listOf("speaker" to TargetType.SPEAKER, "product" to TargetType.PRODUCT,
                "largeproduct" to TargetType.LARGE_PRODUCT, "deal" to TargetType.DEAL, "userdata" to TargetType.USER_DATA)) {
            open("demo://shortlist$kind/1")
            assertTrue(kind, isShortlisted(1, type))
            open("demo://unshortlist$kind/1")
            assertFalse(kind, isShortlisted(1, type))
        }
    }

    private fun addToVisitedToggles() {
        val toggle = "demo://addtovisited?type=exhibitor&id=1"
        assertVisitedMark(toggle, toggle, 1, "Marked as visited.")
        assertEquals("Marked as not visited.", ShadowToast.getTextOfLatestToast())
    }

    private fun votesReachTheBackendOncePerUser() {
        open("demo://addproductvote/1")
        assertEquals("Thank you for your vote.", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Thank") } })
        open("demo://addproductvote/1")
        assertEquals("You have already voted.", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("You") } })
        open("demo://addexhibitorvote/1")
        open("demo://adddealvote/2")
        waitFor { backend.editions.voteCount("product_voting", "2").takeIf { it == 1 } }
        assertEquals(listOf(1, 1, 1), listOf(backend.editions.voteCount("product_voting", "1"),
            backend.editions.voteCount("exhibitor_voting", "1"), backend.editions.voteCount("product_voting", "2")))
    }

    private fun noteActionsHandTheTargetToTheNoteScreen() {
        open("demo://addtonote?type=exhibitor&id=1")
        assertNoteScreen("1", "exhibitor")
        val key = UserDataProvider.insert(UserNote().apply { targetID = 3; targetType = TargetType.PRODUCT; content = "Ask for a demo" })
        open("demo://notedetail/$key")
        assertNoteScreen("3", "product")
        open("demo://notedetail/unknown")
        assertEquals("This note could not be found.", ShadowToast.getTextOfLatestToast())
    }

    private fun assertNoteScreen(id: String, type: String) {
        // started from the application (a broadcast's job) or from the home page (a link's job)
        val note = waitFor { shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity }!!
        assertEquals(NoteActivity::class.java.name, note.component?.className)
        assertEquals(id to type, note.getStringExtra(NoteActivity.NOTE_ID) to note.getStringExtra(NoteActivity.NOTE_TYPE))
    }

    private fun open(link: String) {
        processUriForSmartAction(home, Uri.parse(link))
        settle()
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
}
