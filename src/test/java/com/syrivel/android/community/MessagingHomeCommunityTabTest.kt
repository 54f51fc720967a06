package com.syrivel.android.community

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrivel.android.messaging.home.MessagingHomeActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The messaging home (opencommunitychat), signed in: its Community section shows the community
 * directory (CommunityUsersFragment in the home's NavHost), which lists the backend's attendees.
 *
 * The home's sections sit in an AndroidViewBinding that fills the scaffold, so when the NavHost swaps
 * the fragment, Compose re-measures that view in its next drawn frame; Robolectric draws no window,
 * so the test lays out the Compose roots as a drawn frame would.
 */
class MessagingHomeCommunityTabTest : SignedInCommunityTest() {

    @Test
    fun communityTabListsTheAttendees() {
        signIn()
        addGrace()
        addAda()

        val home = openLink("demo://opencommunitychat")
        assertTrue(home is MessagingHomeActivity)
        assertShows(home, "No conversations yet.")

        touch(home, "Community")
        val directory = listOf("Grace Hopper", "Admiral • Navy", "Ada Lovelace")
        assertNotNull(waitFor { layOut(home.window.decorView); ScreenTexts.texts(home).takeIf { it.containsAll(directory) } })
    }

    /** Touches the centre of the Compose node described as [description] (the bottom navigation's items carry only that). */
    private fun touch(screen: Activity, description: String) {
        val root = roots(screen.window.decorView).first()
        val at = described(root.semanticsOwner.unmergedRootSemanticsNode, description)!!.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun described(node: SemanticsNode, description: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true) node
        else node.children.firstNotNullOfOrNull { described(it, description) }

    /** Runs the measure and layout passes that the Compose roots in [view] wait for (a drawn frame runs them). */
    private fun layOut(view: View) = roots(view).forEach { it.measureAndLayoutForTest() }

    private fun roots(view: View): List<RootForTest> = listOfNotNull(view as? RootForTest) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
}
