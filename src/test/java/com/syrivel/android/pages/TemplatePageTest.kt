package com.syrivel.android.pages

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import com.syrivel.android.R
import com.syrivel.android.core.service.template.WebViewJavascriptBridge
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.view.utils.JavaScriptLogger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A template page (exhibitorcard: XSLT over contents.xml's SQL data, in a web view) and its JavaScript
 * bridge, called as the page's script calls it: one handler of each family.
 */
class TemplatePageTest : BackendAppTest() {

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    @Test
    fun theTemplateShowsItsEntityAndItsBridgeAnswersThePage() {
        val home = AppRunner(app).run().last()
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "exhibitorcard", "id", "2"))
        val start = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getStringExtra("PAGE_KEY") == "exhibitorcard" } }
        val page = AppRunner(app).run(start = start).last()
        idle()
        val web = page.findViewById<WebView>(R.id.templateView)
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<h1>Blue Harbor Analytics</h1>") && html.contains("demo://shortlistexhibitor/2"))

        // The page's script sends (data, callback id, handler); the answer comes back as a javascript: URL.
        val bridge = shadowOf(web).getJavascriptInterface("_WebViewJavascriptBridge") as WebViewJavascriptBridge
        var calls = 0
        val call = { handler: String, data: String? ->
            bridge._handleMessageFromJs(data, null, null, "js_cb_${++calls}", handler)
            idle()
            val url = shadowOf(web).lastLoadedUrl
            val json = url.substringAfter("_handleMessageFromJava('").substringBeforeLast("');").replace("\\\"", "\"").replace("\\\\", "\\")
            JSONObject(json).also { assertEquals("js_cb_$calls", it.getString("responseId")) }.opt("responseData")
        }
        val config = call("getConfiguration", null) as JSONObject
        assertEquals("exhibitorcard" to "demo", config.getString("templateName") to config.getString("showCode"))
        assertEquals(400, (call("getUser", null) as JSONObject).getInt("code"))
        assertTrue(call("templatedata", "exhibitorcard/3").toString().contains("Cedar Foods"))
        assertEquals(true, call("hasNetworkConnection", null))

        // A smart action from the page runs as the page's links do.
        call("smartAction", "openpage/exhibitors")
        assertEquals("exhibitors", waitFor { shadowOf(app).nextStartedActivity }?.getStringExtra("PAGE_KEY"))

        // The user's data, once signed in.
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()
        val created = call("createUserData", """{"class_type":"card","group_name":"js","target_type":"exhibitor","target_id":2,"pl_str1":"met"}""") as JSONArray
        val key = created.getJSONObject(0).getString("sherpa_key")
        assertEquals("met", (call("findUserData", """{"sherpa_key":"$key"}""") as JSONArray).getJSONObject(0).getString("pl_str1"))
        call("deleteUserData", """{"sherpa_key":"$key"}""")
        assertEquals(0, (call("findUserData", """{"sherpa_key":"$key"}""") as JSONArray).length())

        // A page whose template is plain HTML (no XSLT): its text fills the edition's shared layoutHtml.template.
        val file = { name: String -> File(PathUtils.getAppDriverPath(name)) }
        file("pricecard.page").writeText(file("exhibitorcard.page").readText().replace("exhibitorcard", "pricecard"))
        file("pricecard.template").writeText("<p>Booth upgrade: \$20</p>")
        file("layoutHtml.template").writeText("<html><body>{templateContent}</body></html>")
        val card = openPage("pricecard").also { idle() }.findViewById<WebView>(R.id.templateView)
        assertEquals("<html><body><p>Booth upgrade: \$20</p></body></html>", card?.let { shadowOf(it).lastLoadDataWithBaseURL.data })

        // The user leaves the first page before it ends loading, and it ends empty: its script's log call
        // (the empty-page notice) comes after the page paused, and the app goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page)
        (shadowOf(web).getJavascriptInterface("JavaScriptLogger") as JavaScriptLogger).log("file:///android_asset/", "empty page")
    }
}
