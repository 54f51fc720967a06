package com.syrivel.android.community

import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A new conversation from the messaging home's button, signed in: it lists the user's connections; picking one
 * looks up the direct conversation (its history shows); picking a second makes a group that the first message
 * creates on the backend.
 */
class NewConversationTest : SignedInCommunityTest() {

    @Test
    fun pickedConnectionsMakeAGroupOnTheFirstMessage() {
        signIn()
        val grace = addGrace()
        val ada = addAda()
        backend.community.connect(grace.id, me, "ACCEPTED")
        backend.community.connect(ada.id, me, "ACCEPTED")
        val direct = backend.community.createConversation(grace.id, listOf(me), "Hello")

        val inbox = openLink("demo://opencommunitychat")
        assertShows(inbox, "Grace")
        val builder = open { ScreenTexts.tap(inbox, "New conversation") }
        assertTrue(builder.toString(), builder is ConversationActivity)
        assertShows(builder, "Grace Hopper", "Ada Lovelace")

        assertTrue(ScreenTexts.tap(builder, "Grace Hopper"))
        assertShows(builder, "Hello")
        ScreenTexts.type(builder, "Ada", n = -1)
        assertTrue(waitFor { ScreenTexts.tap(builder, "Ada Lovelace").takeIf { it } } == true)

        ScreenTexts.type(builder, "Lunch at noon?")
        assertTrue(ScreenTexts.tap(builder, "Send icon"))
        val group = waitFor { backend.community.conversations(me).firstOrNull { it != direct } }!!
        assertEquals("GROUP", backend.community.groupType(group))
        assertEquals(setOf(me, grace.id, ada.id), backend.community.members(group))
        assertEquals(listOf("Lunch at noon?"), backend.community.messages(group))
    }
}
