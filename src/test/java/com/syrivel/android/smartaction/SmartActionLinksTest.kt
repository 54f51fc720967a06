/*
 * Each link goes through processUriForSmartAction on the home screen. The main looper is then
 * idled so posted work and broadcasts run, and the next activity recorded on the application is
 * read. opens checks that activity's class name and uses the link as the assertion message, so a
 * failing case names its link. Page actions are followed with AppRunner and checked by the texts
 * their screen shows. Web, mail, phone and app actions are checked only by the intent's data,
 * extras or action.
 */
package com.syrivel.android.smartaction

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syrivel.android.gui.InternalWebViewActivity
import com.syrivel.android.gui.InternalWebViewActivityAuth
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.infrastructure.android.activity.HomeActivity
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.setting.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Deep links of the sample edition, run from its home page as a tapped link runs them. */
@RunWith(RobolectricTestRunner::class)
class SmartActionLinksTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var home: Activity

    @Before
    fun startApp() {
        // Runs before each test method, so every test's links start from a home screen launched
        // afresh by following the launcher's chain of screens.
        home = AppRunner(app).run().last()
    }

    /** The activity that [link] starts (its broadcast, if any, consumed). */
    private fun run(link: String): Intent? {
        processUriForSmartAction(home, Uri.parse(link))
        // Work that an action posts to the main looper, or a broadcast it sends, runs only here.
        // Without this idle, a start made from that work would not yet be recorded.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes one recorded start off the queue, so the next call sees the following one. A link
        // that starts nothing gives null.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * When run gives null, the assertion fails first, because a null class name never equals the
     * expected name, so the non-null assertion after it is not reached with null.
     */
    private fun opens(expected: Class<out Activity>, link: String): Intent =
        run(link).also { assertEquals(link, expected.name, it?.component?.className) }!!

    @Test
    fun pageAndScreenActionsOpenTheirScreen() {
        val detail = opens(XMLNodeContentPageActivity::class.java, "demo://openpage/exhibitordetail/1")
        // For "openpage/exhibitordetail/1" the first segment after the action is the page key,
        // "exhibitordetail", and the next one, "1", is the target parameter.
        assertEquals("exhibitordetail", detail.getStringExtra("PAGE_KEY"))
        assertEquals("1", detail.getStringExtra("targetParameterValue"))
        val page = AppRunner(app).run(start = detail).last()
        assertTrue(ScreenTexts.waitForTexts(page, "Collaborative robots for small factories.").contains("Collaborative robots for small factories."))
        // An unknown code is the name of a page; no code at all goes home.
        assertEquals("sessions", opens(XMLNodeContentPageActivity::class.java, "demo://sessions").getStringExtra("PAGE_KEY"))
        // A survey link also opens the content page screen; the survey's question is checked on
        // the screen it shows.
        val survey = AppRunner(app).run(start = opens(XMLNodeContentPageActivity::class.java, "demo://opensurvey/2")).last()
        assertTrue(ScreenTexts.waitForTexts(survey, "Cobots on the Line").contains("How was this session?"))
        opens(HomeActivity::class.java, "demo://")
        opens(HomeActivity::class.java, "demo://gotohome")
        opens(SettingsActivity::class.java, "demo://showsettings")
        assertTrue(opens(MainEditionSelectionActivity::class.java, "demo://gotoeditionselection").getBooleanExtra("FROM_HOME", false))
        // A page item's action is a broadcast to the receiver registered for the edition's scheme.
        app.sendBroadcast(NavigationIntentFactory.newSmartActionIntent("openpage/exhibitors"))
        // donothing starts nothing itself. The idle inside run delivers the broadcast sent just
        // above, so the started intent read here comes from that broadcast.
        assertEquals("exhibitors", run("demo://donothing")?.getStringExtra("PAGE_KEY"))
        // A toast action starts no activity, so run's result is ignored and the toast text is read
        // instead.
        run("demo://toast/Hello")
        assertEquals("Hello", ShadowToast.getTextOfLatestToast())
        run("demo://popupversion")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun webMailPhoneAndAppActionsHandTheirIntentToTheSystem() {
        // Everything after "openweb/" is passed unchanged as the "uri" extra of the internal web
        // view.
        assertEquals("https://acme-robotics.example", opens(InternalWebViewActivity::class.java, "demo://openweb/https://acme-robotics.example").extras?.get("uri").toString())
        assertTrue(opens(InternalWebViewActivityAuth::class.java, "demo://openUrlByAppendingEmail/https://acme-robotics.example")
            .getBooleanExtra("appendEmailEnabled", false))
        // An external pdf goes through the document viewer.
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://acme-robotics.example/a.pdf",
            run("demo://openwebexternal/https://acme-robotics.example/a.pdf")?.dataString)
        // The mail action starts a wrapper intent; the ACTION_SENDTO mailto intent is read from
        // its EXTRA_INTENT.
        val mail = run("demo://openmail/info@demo.example")?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SENDTO, mail?.action)
        assertEquals("mailto", mail?.data?.scheme)
        assertEquals("tel:5551234", run("demo://openphone/5551234")?.dataString)
        // An app that isn't installed opens its store page.
        assertEquals("market://details?id=com.example.other", run("demo://openapp/com.example.other")?.dataString)
    }
}
