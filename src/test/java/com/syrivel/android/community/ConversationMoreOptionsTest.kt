package com.syrivel.android.community

import android.app.Activity
import com.syrivel.android.messaging.peopleselector.activity.PeopleSelectorActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * More conversation options, signed in: a group's options add a picked connection as a participant; Ignore
 * answers the connection request another attendee started a conversation with; a long press on an inbox row
 * opens the options sheet, whose Leave leaves the group. Each checked against the backend's state.
 */
class ConversationMoreOptionsTest : SignedInCommunityTest() {

    @Test
    fun addParticipantRetrySendThenIgnoreRequestThenLeaveFromInbox() {
        signIn()
        val grace = addGrace()
        val ada = addAda()
        val alan = backend.accounts.addAccount("alan", "Alan", "Turing", "alan@example.org", "Mathematician", "Bletchley")
        backend.community.connect(grace.id, me, "ACCEPTED")
        backend.community.connect(ada.id, me, "ACCEPTED")
        backend.community.connect(alan.id, me, "INVITED")
        val team = backend.community.createConversation(grace.id, listOf(me, alan.id), "Team lunch")
        val request = backend.community.createConversation(alan.id, listOf(me), "Hi")

        val inbox = openLink("demo://opencommunitychat")
        assertShows(inbox, "Alan", "Team lunch")
        val group = open { ScreenTexts.tap(inbox, "Team lunch") }
        assertShows(group, "Team lunch")
        val selector = open { tapWhenShown(group, "Options"); tapWhenShown(group, "Add participants") }
        assertTrue(selector.toString(), selector is PeopleSelectorActivity)
        assertShows(selector, "Ada Lovelace")
        tapWhenShown(selector, "Ada Lovelace")
        tapWhenShown(selector, "Add")
        assertEquals(setOf(grace.id, me, alan.id, ada.id), waitFor { backend.community.members(team).takeIf { ada.id in it } })
        backend.offline(true)
        ScreenTexts.type(group, "See you there")
        assertTrue(ScreenTexts.tap(group, "Send icon"))
        assertShows(group, "The message could not be sent.")
        backend.offline(false)
        tapWhenShown(group, "See you there")
        assertEquals("See you there", waitFor { backend.community.messages(team).last().takeIf { it == "See you there" } })

        val direct = open { ScreenTexts.tap(inbox, "Alan") }
        assertShows(direct, "Hi", "Ignore")
        assertTrue(ScreenTexts.tap(direct, "Ignore"))
        assertEquals("DISCONNECTED", waitFor { backend.community.groupType(request).takeIf { it == "DISCONNECTED" } })
        assertNull(backend.community.linkState(me, alan.id))

        assertShows(inbox, "Alan T., Grace H. & Ada L.")
        assertTrue(ScreenTexts.longTap(inbox, "Alan T., Grace H. & Ada L."))
        tapWhenShown(inbox, "Leave conversation")
        assertTrue(waitFor { ScreenTexts.tapInDialog("Leave").takeIf { it } } == true)
        assertEquals(setOf(grace.id, alan.id, ada.id), waitFor { backend.community.members(team).takeIf { me !in it } })
    }

    private fun tapWhenShown(screen: Activity, text: String) {
        assertTrue(text, waitFor { ScreenTexts.tap(screen, text).takeIf { it } } == true)
    }
}
