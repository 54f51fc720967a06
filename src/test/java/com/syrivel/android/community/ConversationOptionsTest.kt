package com.syrivel.android.community

import com.syrivel.android.messaging.conversationmembers.ConversationMembersActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Inside conversations opened from the inbox, signed in: Connect answers the connection request another attendee
 * started the conversation with; the options menu blocks and unblocks that attendee; in a group, it lists the
 * members and leaves the group. Each checked against the backend's state.
 */
class ConversationOptionsTest : SignedInCommunityTest() {

    @Test
    fun acceptThenBlockUnblockThenMembersAndLeave() {
        signIn()
        val ada = addAda()
        val grace = addGrace()
        backend.community.connect(ada.id, me, "INVITED")
        val request = backend.community.createConversation(ada.id, listOf(me), "Hi")
        backend.community.connect(grace.id, me, "ACCEPTED")
        val team = backend.community.createConversation(grace.id, listOf(me, ada.id), "Team lunch")

        val inbox = openLink("demo://opencommunitychat")
        assertShows(inbox, "Ada", "Team lunch")
        val direct = answerRequest(inbox, "Ada", "Hi", "Connect")
        assertEquals("ACCEPTED", waitFor { backend.community.linkState(me, ada.id)?.takeIf { it == "ACCEPTED" } })
        assertEquals("DIRECT", waitFor { backend.community.groupType(request).takeIf { it == "DIRECT" } })

        chooseOption(direct, "Block", "Block")
        assertTrue(waitFor { backend.community.blocks(me, ada.id).takeIf { it } } == true)
        chooseOption(direct, "Unblock", "Unblock")
        assertTrue(waitFor { (!backend.community.blocks(me, ada.id)).takeIf { it } } == true)

        val group = open { ScreenTexts.tap(inbox, "Team lunch") }
        assertShows(group, "Team lunch")
        val members = open { chooseOption(group, "View participants") }
        assertTrue(members.toString(), members is ConversationMembersActivity)
        assertShows(members, "Grace Hopper", "Ada Lovelace")
        chooseOption(group, "Leave conversation", "Leave")
        assertEquals(setOf(grace.id, ada.id), waitFor { backend.community.members(team).takeIf { me !in it } })
    }

    /** Opens the conversation's options, taps [option], then [confirm] in its dialog if given. */
    private fun chooseOption(conversation: android.app.Activity, option: String, confirm: String? = null) {
        assertTrue(waitFor { ScreenTexts.tap(conversation, "Options").takeIf { it } } == true)
        assertTrue(waitFor { ScreenTexts.tap(conversation, option).takeIf { it } } == true)
        if (confirm != null) assertTrue(waitFor { ScreenTexts.tapInDialog(confirm).takeIf { it } } == true)
    }
}
