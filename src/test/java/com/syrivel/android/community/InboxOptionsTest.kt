package com.syrivel.android.community

import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The messaging home, signed in: Ignore answers the connection request another attendee started a
 * conversation with (the link removed, the conversation disconnected); a long press on a group's inbox row
 * opens its options sheet, whose Leave leaves the group. Each checked against the backend's state.
 */
class InboxOptionsTest : SignedInCommunityTest() {

    @Test
    fun ignoreRequestThenLeaveGroupFromInbox() {
        signIn()
        val grace = addGrace()
        val ada = addAda()
        val alan = addAlan()
        backend.community.connect(alan.id, me, "INVITED")
        val request = backend.community.createConversation(alan.id, listOf(me), "Hi")
        val team = backend.community.createConversation(grace.id, listOf(me, ada.id), "Team lunch")

        val inbox = openLink("demo://opencommunitychat")
        // the group's row is titled by its other members, as loaded
        assertShows(inbox, "Alan", "Ada L. & Grace H.")
        answerRequest(inbox, "Alan", "Hi", "Ignore")
        assertEquals("DISCONNECTED", waitFor { backend.community.groupType(request).takeIf { it == "DISCONNECTED" } })
        assertNull(backend.community.linkState(me, alan.id))

        assertTrue(ScreenTexts.longTap(inbox, "Ada L. & Grace H."))
        assertTrue(waitFor { ScreenTexts.tap(inbox, "Leave conversation").takeIf { it } } == true)
        assertTrue(waitFor { ScreenTexts.tapInDialog("Leave").takeIf { it } } == true)
        assertEquals(setOf(ada.id, grace.id), waitFor { backend.community.members(team).takeIf { me !in it } })
    }
}
