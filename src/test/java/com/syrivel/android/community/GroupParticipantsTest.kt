package com.syrivel.android.community

import android.app.Activity
import com.syrivel.android.messaging.peopleselector.activity.PeopleSelectorActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * In a group opened from the inbox, signed in: its options' Add participants lists the user's connections
 * that are not members (PeopleSelectorActivity), and Add makes the picked one a member; a message sent while
 * the backend is off the network shows that it could not be sent, and goes out when tapped once it is back.
 */
class GroupParticipantsTest : SignedInCommunityTest() {

    @Test
    fun addPickedConnectionThenRetryFailedSend() {
        signIn()
        val grace = addGrace()
        val ada = addAda()
        val alan = addAlan()
        backend.community.connect(grace.id, me, "ACCEPTED")
        backend.community.connect(ada.id, me, "ACCEPTED")
        val team = backend.community.createConversation(grace.id, listOf(me, alan.id), "Team lunch")

        val inbox = openLink("demo://opencommunitychat")
        assertShows(inbox, "Team lunch")
        val group = open { ScreenTexts.tap(inbox, "Team lunch") }
        assertShows(group, "Team lunch")
        val selector = open { tapWhenShown(group, "Options"); tapWhenShown(group, "Add participants") }
        assertTrue(selector.toString(), selector is PeopleSelectorActivity)
        // the connections come from the aggregator once the screen's view model starts; Grace is a member
        assertShows(selector, "Ada Lovelace")
        assertTrue("Grace Hopper" !in ScreenTexts.texts(selector))
        tapWhenShown(selector, "Ada Lovelace")
        tapWhenShown(selector, "Add")
        assertEquals(setOf(me, alan.id, grace.id, ada.id), waitFor { backend.community.members(team).takeIf { ada.id in it } })
        assertTrue(waitFor { selector.isFinishing.takeIf { it } } == true)
        // the group has the join over its subscription before the network goes
        assertShows(group, "Ada Lovelace joined the conversation")

        backend.offline(true)
        ScreenTexts.type(group, "See you there")
        assertTrue(ScreenTexts.tap(group, "Send icon"))
        assertShows(group, "See you there", "The message could not be sent.")
        backend.offline(false)
        tapWhenShown(group, "See you there")
        assertEquals("See you there", waitFor { backend.community.messages(team).last().takeIf { it == "See you there" } })
    }

    private fun tapWhenShown(screen: Activity, text: String) {
        assertTrue(text, waitFor { ScreenTexts.tap(screen, text).takeIf { it } } == true)
    }
}
