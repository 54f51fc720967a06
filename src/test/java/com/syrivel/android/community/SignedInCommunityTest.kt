package com.syrivel.android.community

import android.app.Activity
import android.net.Uri
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A community test: the app started and signed in (OAuth against the local backend) as [me], on its [home] screen. */
abstract class SignedInCommunityTest : BackendAppTest() {
    protected lateinit var home: Activity
    protected lateinit var me: String

    protected fun signIn() {
        home = startSignedIn()
        me = UserLocalDataSource.getLoggedUserId()!!
    }

    /** The attendee Grace Hopper, "Admiral • Navy", on the backend. */
    protected fun addGrace() = backend.accounts.addAccount("grace", "Grace", "Hopper", "grace@example.org", "Admiral", "Navy")

    /** The attendee Ada Lovelace, "Engineer • Analytical Engines", on the backend. */
    protected fun addAda() = backend.accounts.addAccount("ada", "Ada", "Lovelace", "ada@example.org", "Engineer", "Analytical Engines")

    /** The attendee Alan Turing, "Mathematician • Bletchley", on the backend. */
    protected fun addAlan() = backend.accounts.addAccount("alan", "Alan", "Turing", "alan@example.org", "Mathematician", "Bletchley")

    /** The screen that [link] opens from the home screen. */
    protected fun openLink(link: String) = open { processUriForSmartAction(home, Uri.parse(link)) }

    /** The activity that [action] starts, followed as the app starts it. */
    protected fun open(action: () -> Unit): Activity {
        while (shadowOf(app).nextStartedActivity != null) continue
        action()
        return AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
    }

    /** Opens, from [inbox], the conversation that [from]'s connection request started with [message], and taps [answer] in it. */
    protected fun answerRequest(inbox: Activity, from: String, message: String, answer: String): Activity =
        open { ScreenTexts.tap(inbox, from) }.also {
            assertShows(it, message, answer)
            assertTrue(ScreenTexts.tap(it, answer))
        }

    /** Asserts that [screen] comes to show all of [texts]. */
    protected fun assertShows(screen: Activity, vararg texts: String) {
        val shown = ScreenTexts.waitForTexts(screen, *texts)
        assertTrue(shown.toString(), shown.containsAll(texts.toList()))
    }
}
