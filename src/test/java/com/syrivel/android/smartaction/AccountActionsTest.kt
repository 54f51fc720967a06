/*
 * Goes through the account links from the home screen in order. A community link while signed out
 * only shows a toast. The OAuth link plus logIn signs in, after which the community users, chat
 * and participant links each start their screen, and the auto-login link only reports that the
 * user is already signed in. The log-out link comes last, and the test runs the queued user-data
 * sync before checking that the login flag is cleared.
 */
package com.syrivel.android.smartaction

import android.net.Uri
import android.os.Looper
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.messaging.home.MessagingHomeActivity
import com.syrivel.android.messaging.home.users.CommunityUsersActivity
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.sharedpreferences.repository.LoginPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The account and community links: sign-in by OAuth against the local backend, community screens, log-out. */
class AccountActionsTest : BackendAppTest() {

    @Test
    fun signInOpensTheCommunityScreensAndLogOutSyncsFirst() {
        val home = AppRunner(app).run().last()
        // Each link is fired from home, the main looper runs for 5 × 200 ms, and the next activity
        // started on the application is returned; it is null when the link started none.
        val open = { link: String ->
            processUriForSmartAction(home, Uri.parse(link))
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            shadowOf(app).nextStartedActivity
        }
        open("demo://opencommunityusers")
        // Signed out, the community link starts nothing and only shows this toast.
        assertEquals("Please log in to continue.", ShadowToast.getTextOfLatestToast())

        // The backend's authorize page signs in and redirects to the endoauthflow action.
        open("demo://startoauthflow?providerid=1")
        logIn()
        assertEquals("Signed in.", ShadowToast.getTextOfLatestToast())
        assertEquals(CommunityUsersActivity::class.java.name, open("demo://opencommunityusers")?.component?.className)
        assertEquals(MessagingHomeActivity::class.java.name, open("demo://opencommunitychat")?.component?.className)
        assertEquals("1", open("demo://participantDetail/1")?.getStringExtra("PROFILE_ID"))
        open("demo://doautologinregister?login_provider_id=1")
        // The filter on "You" keeps waitFor from accepting an older toast such as "Signed in.".
        assertEquals("You are already signed in.", waitFor { ShadowToast.getTextOfLatestToast().takeIf { it.startsWith("You") } })

        // Log-out syncs the user's data first (the sync is the user-data service's job), showing its progress.
        open("demo://dologout")
        // The progress dialog is already showing before the sync has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // isLogged turns false only after this queued sync job has been run.
        runEnqueuedWork(userDataSyncJob)
        assertEquals(false, waitFor { LoginPreferences.isLogged.takeIf { !it } })
    }
}
