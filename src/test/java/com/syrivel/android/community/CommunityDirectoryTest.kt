package com.syrivel.android.community

import android.net.Uri
import com.syrivel.android.messaging.home.users.CommunityUsersActivity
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

/** The community directory (opencommunityusers), signed in: it lists the backend's attendees; Invite sends a connection request. */
class CommunityDirectoryTest : BackendAppTest() {

    @Test
    fun directoryListsTheAttendeesAndInviteConnects() {
        val home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()
        val me = UserLocalDataSource.getLoggedUserId()!!
        val grace = backend.accounts.addAccount("grace", "Grace", "Hopper", "grace@example.org", "Admiral", "Navy")
        backend.accounts.addAccount("ada", "Ada", "Lovelace", "ada@example.org", "Engineer", "Analytical Engines")

        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(home, Uri.parse("demo://opencommunityusers"))
        val directory = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
        assertTrue(directory is CommunityUsersActivity)
        val texts = ScreenTexts.waitForTexts(directory, "Grace Hopper", "Ada Lovelace")
        assertTrue(texts.toString(), texts.containsAll(listOf("Grace Hopper", "Ada Lovelace")))

        assertTrue(ScreenTexts.tap(directory, "Invite"))
        ScreenTexts.tap(directory, "Send")
        assertEquals("INVITED", waitFor { backend.community.linkState(me, grace.id) })
    }
}
