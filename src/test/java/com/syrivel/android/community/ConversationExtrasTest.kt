package com.syrivel.android.community

import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Inside conversations opened from the inbox, signed in: messages sent on different days show their day
 * headers (a weekday, Today); in a conversation whose connection request the other attendee ignored, Send
 * invitation invites that attendee again and starts the request's conversation on the backend; a session's
 * conversation opens the session's page from its options.
 */
class ConversationExtrasTest : SignedInCommunityTest() {

    @Test
    fun dateDividersReconnectAndSessionPage() {
        signIn()
        val grace = addGrace()
        backend.community.connect(grace.id, me, "ACCEPTED")
        val talk = backend.community.createConversation(grace.id, listOf(me), "Before the show")
        backend.community.sendMessage(grace.id, talk, "Doors open")
        backend.community.backdate(talk, 0, 2)
        val ada = addAda()
        backend.community.connect(me, ada.id, "INVITED")
        val request = backend.community.createConversation(me, listOf(ada.id), "Hi")
        assertTrue(backend.community.decline(ada.id, request))

        val inbox = openLink("demo://opencommunitychat")
        assertShows(inbox, "Grace", "Ada")
        val twoDaysAgo = LocalDate.now().minusDays(2)
        val history = open { ScreenTexts.tap(inbox, "Grace") }
        assertShows(history, "Before the show", "Today", "Doors open")
        // A day two days ago shows its weekday, also across the new year.
        assertShows(history, twoDaysAgo.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()))

        val disconnected = open { ScreenTexts.tap(inbox, "Ada") }
        assertShows(disconnected, "You are no longer connected with this person.", "Send invitation")
        assertTrue(ScreenTexts.tap(disconnected, "Send invitation"))
        assertEquals("INVITED", waitFor { backend.community.linkState(me, ada.id) })
        val again = waitFor { backend.community.conversations(me).firstOrNull { it != request && it != talk } }!!
        assertEquals(listOf("I would like to connect with you."), backend.community.messages(again))

        val keynote = backend.community.createConversation(grace.id, listOf(me, ada.id), "Keynote chat")
        backend.community.tieToSession(keynote, "1", "Opening Keynote: Factories in 2030")
        val inboxNow = openLink("demo://opencommunitychat")
        assertShows(inboxNow, "Keynote chat")
        val sessionChat = open { ScreenTexts.tap(inboxNow, "Keynote chat") }
        assertShows(sessionChat, "Opening Keynote: Factories in 2030")
        assertTrue(waitFor { ScreenTexts.tap(sessionChat, "Options").takeIf { it } } == true)
        val page = open { assertTrue(waitFor { ScreenTexts.tap(sessionChat, "Session details").takeIf { it } } == true) }
        assertFalse(page.toString(), page is ConversationActivity)
        assertShows(page, "Opening Keynote: Factories in 2030")
    }
}
