package com.syrivel.android.community

import com.syrivel.android.community.data.OfflineFirstCommunityUsersRepository
import com.syrivel.android.community.data.local.CommunityDatabase
import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.android.messaging.home.MessagingHomeActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Test

/**
 * Messaging, signed in: the inbox (opencommunitychat) lists the conversation another attendee started on the
 * backend, with its last message; its row opens the conversation: history, a sent message reaches the backend,
 * the other's reply and typing arrive through the subscriptions, and the conversation is marked read. The
 * offline cache (Room) holds the signed-in user, and a connected attendee with the connection.
 */
class MessagingTest : SignedInCommunityTest() {

    @Test
    fun inboxListsTheConversationAndItsMessagesGoBothWays() {
        signIn()
        val ada = addAda()
        val group = backend.community.createConversation(ada.id, listOf(me), "Hello")
        backend.community.sendMessage(ada.id, group, "Meet at booth 12?")

        val inbox = openLink("demo://opencommunitychat")
        assertTrue(inbox is MessagingHomeActivity)
        assertShows(inbox, "Ada", "Meet at booth 12?")
        val cached = runBlocking { CommunityDatabase.buildDatabase(app).userDao().findByUid(me).filterNotNull().first() }
        assertEquals(me, cached.uid)
        // Ada, once connected, comes back from the offline cache still connected
        backend.community.connect(ada.id, me, "ACCEPTED")
        val users = GlobalContext.get().get<OfflineFirstCommunityUsersRepository>()
        val cachedAda = runBlocking { users.syncCommunityUser(ada.id); users.getCommunityUser(ada.id).filterNotNull().first() }
        assertEquals(LinkState.ACCEPTED, cachedAda.ourConnection?.linkState)

        val conversation = open { ScreenTexts.tap(inbox, "Ada") }
        assertTrue(conversation.toString(), conversation is ConversationActivity)
        assertShows(conversation, "Hello", "Meet at booth 12?")
        ScreenTexts.type(conversation, "See you there")
        assertTrue(ScreenTexts.tap(conversation, "Send icon"))
        assertEquals("See you there", waitFor { backend.community.messages(group).getOrNull(2) })

        assertTrue(backend.community.sendMessage(ada.id, group, "On my way"))
        assertShows(conversation, "See you there", "On my way")
        assertTrue(backend.community.typing(ada.id, group, "START_TYPING"))
        assertShows(conversation, "Ada is typing…")
        assertTrue(waitFor { backend.community.lastRead(group, me).takeIf { it > 0 } } != null)
    }
}
