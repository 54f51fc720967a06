package com.syrivel.android.community

import com.syrivel.android.messaging.home.users.CommunityUsersActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The community directory (opencommunityusers), signed in: it lists the backend's attendees; Invite sends a
 * connection request; Accept answers one received, in its conversation.
 */
class CommunityDirectoryTest : SignedInCommunityTest() {

    @Test
    fun directoryListsTheAttendeesAndInviteConnects() {
        signIn()
        val grace = addGrace()
        val ada = addAda()
        backend.community.connect(ada.id, me, "INVITED")
        val request = backend.community.createConversation(ada.id, listOf(me), "Hello")

        val directory = openLink("demo://opencommunityusers")
        assertTrue(directory is CommunityUsersActivity)
        assertShows(directory, "Grace Hopper", "Ada Lovelace")

        // the first row's Invite (Hopper before Lovelace), confirmed in its dialog
        assertTrue(ScreenTexts.tap(directory, "Invite"))
        assertTrue(ScreenTexts.tapInDialog("Send"))
        assertEquals("INVITED", waitFor { backend.community.linkState(me, grace.id) })

        // Ada's request: Pending, then Accept in its dialog
        assertTrue(ScreenTexts.tap(directory, "Pending"))
        assertTrue(ScreenTexts.tapInDialog("Accept"))
        assertEquals("ACCEPTED", waitFor { backend.community.linkState(me, ada.id)?.takeIf { it == "ACCEPTED" } })
        assertEquals("DIRECT", waitFor { backend.community.groupType(request).takeIf { it == "DIRECT" } })
    }
}
