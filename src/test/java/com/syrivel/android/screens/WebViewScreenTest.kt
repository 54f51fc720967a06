/*
 * Each test starts from the home screen and fires an openweb-style deep link through
 * processUriForSmartAction. It then takes the web activity's intent from the queue of started
 * activities, runs it with AppRunner, and finds the WebView inside the container with webIn, which
 * searches children depth-first and returns the first WebView it meets. The first test drives the
 * page's WebViewClient with phone, mail and app links. The second rewrites configs.json so that
 * links appending the login name use an "email" parameter, then checks the query of the URL that
 * was loaded.
 */
package com.syrivel.android.screens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrivel.android.R
import com.syrivel.android.gui.InternalWebViewActivity
import com.syrivel.android.gui.InternalWebViewActivityAuth
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.features.login.data.local.UserLocalDataSource
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The web view that [view] holds, at any depth. */
internal fun webIn(view: View): WebView? = view as? WebView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webIn(group.getChildAt(it)) } }

/**
 * The in-app web view, from the openweb action, on a page of the local backend; its links to phones, mail and the app.
 * A pdf link that appends the user's login name loads the pdf itself with it.
 */
class WebViewScreenTest : BackendAppTest() {

    @Test
    fun theWebViewLoadsTheLinkAndHandsOnPhoneMailAndAppLinks() {
        val home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://openweb/http://127.0.0.1:8080/privacy-policy"))
        // generateSequence pulls started activities until the queue runs dry and discards those
        // that are not InternalWebViewActivity; an empty queue yields null, so waitFor tries
        // again.
        val start = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == InternalWebViewActivity::class.java.name } }
        val screen = AppRunner(app).run(start = start).last()
        // The !! fails the test at once if the container holds no WebView at any depth.
        val web = webIn(screen.findViewById(R.id.internal_webview_activity_container))!!
        assertEquals("http://127.0.0.1:8080/privacy-policy", shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        // Each followed link must be claimed by the client, so shouldOverrideUrlLoading has to
        // return true; the looper then runs for 3 × 200 ms so that posted starts happen. The
        // started intent can be recorded on either the application or the screen, so both are
        // checked.
        val follow = { url: String ->
            assertTrue(url, client.shouldOverrideUrlLoading(web, url))
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            waitFor { shadowOf(app).nextStartedActivity ?: shadowOf(screen).nextStartedActivity }
        }
        assertEquals(Intent.ACTION_DIAL to "tel:5551234", follow("tel:5551234")!!.let { it.action to it.dataString })
        assertEquals(Intent.ACTION_SENDTO, follow("mailto:info@demo.example")!!.action)
        // An app link opens an in-app page, so the intent names that page in PAGE_KEY instead of
        // carrying a URL.
        assertEquals("exhibitors", follow("demo://openpage/exhibitors")!!.getStringExtra("PAGE_KEY"))
    }

    @Test
    fun aPdfLinkThatAppendsTheLoginNameGivesItToThePdfOnly() {
        val home = startSignedIn()
        // The edition's links that append the user's login name add it as "email".
        val configs = File(PathHelper.getFilePath("configs.json"))
        // Only smartActions is replaced: configs.json ends up with
        // smartActions.default.openUrlWithParam set to enabled, with parameterName "email"; every
        // other key is kept.
        configs.writeText(JSONObject(configs.readText()).put("smartActions",
            JSONObject().put("default", JSONObject().put("openUrlWithParam", JSONObject().put("enabled", true).put("parameterName", "email")))).toString())
        ConfigurationRepository.forceReload()

        processUriForSmartAction(home, Uri.parse("demo://openUrlByAppendingEmail/http://127.0.0.1:8080/files/brochure.pdf"))
        // This link is expected to start the Auth variant of the web activity, not the plain one.
        val start = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == InternalWebViewActivityAuth::class.java.name } }
        val screen = AppRunner(app).run(start = start).last()
        // The container may not exist yet, so a null from findViewById returns null to waitFor,
        // which retries.
        val web = waitFor { webIn(screen.findViewById<ViewGroup?>(R.id.internal_webview_activity_container) ?: return@waitFor null) }!!
        // The pdf itself gets the login name; no document viewer sees it.
        val loaded = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("127.0.0.1" to UserLocalDataSource.getLoggedUserLoginName(), loaded.host to loaded.getQueryParameter("email"))
    }
}
