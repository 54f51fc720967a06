package com.syrivel.android.community

import android.net.Uri
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.android.messaging.home.MessagingHomeActivity
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Messaging, signed in: the inbox (opencommunitychat) lists the conversation another attendee started on the
 * backend; its row opens the conversation: history, a sent message reaches the backend, the other's reply
 * arrives through the subscription, and the conversation is marked read.
 */
class MessagingTest : BackendAppTest() {

    @Test
    fun inboxListsTheConversationAndItsMessagesGoBothWays() {
        val home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()
        val me = UserLocalDataSource.getLoggedUserId()!!
        val ada = backend.accounts.addAccount("ada", "Ada", "Lovelace", "ada@example.org", "Engineer", "Analytical Engines")
        val group = backend.community.createConversation(ada.id, listOf(me), "Meet at booth 12?")

        val inbox = open { processUriForSmartAction(home, Uri.parse("demo://opencommunitychat")) }
        assertTrue(inbox is MessagingHomeActivity)
        assertShows(inbox, "Ada", "Meet at booth 12?")

        val conversation = open { ScreenTexts.tap(inbox, "Ada") }
        assertTrue(conversation.toString(), conversation is ConversationActivity)
        assertShows(conversation, "Meet at booth 12?")
        ScreenTexts.type(conversation, "See you there")
        assertTrue(ScreenTexts.tap(conversation, "Send icon"))
        assertEquals("See you there", waitFor { backend.community.messages(group).getOrNull(1) })

        assertTrue(backend.community.sendMessage(ada.id, group, "On my way"))
        assertShows(conversation, "See you there", "On my way")
        assertTrue(waitFor { backend.community.lastRead(group, me).takeIf { it > 0 } } != null)
    }

    /** The activity that [action] starts, followed as the app starts it. */
    private fun open(action: () -> Unit) = run {
        while (shadowOf(app).nextStartedActivity != null) continue
        action()
        AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
    }

    private fun assertShows(screen: android.app.Activity, vararg texts: String) {
        val shown = ScreenTexts.waitForTexts(screen, *texts)
        assertTrue(shown.toString(), shown.containsAll(texts.toList()))
    }
}
