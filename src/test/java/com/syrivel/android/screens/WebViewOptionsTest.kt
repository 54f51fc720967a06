package com.syrivel.android.screens

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.browser.customtabs.CustomTabsIntent
import com.syrivel.android.R
import com.syrivel.android.gui.InternalWebViewActivity
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The web view's options: a page that asks for sign-in opens after it with the user's token,
 * navigation=true hands the page to a Custom Tab, a download goes to the DownloadManager, and a
 * file input gets the file that the user picks, or the photo that the camera takes.
 */
class WebViewOptionsTest : BackendAppTest() {

    private fun openWeb(from: Activity, link: String): Intent {
        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(from, Uri.parse(link))
        return waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == InternalWebViewActivity::class.java.name } }!!
    }

    @Test
    fun aSignedInPageCustomTabsDownloadsAndFileInputs() {
        val home = AppRunner(app).run().last()

        // Signed out, the page starts the sign-in (the backend's OAuth flow), and loads once it ends.
        val gated = Robolectric.buildActivity(InternalWebViewActivity::class.java,
            openWeb(home, "demo://openweb/http://127.0.0.1:8080/privacy-policy?authenticated=true")).setup().get()
        logIn()
        val web = waitFor { webIn(gated.findViewById<ViewGroup?>(R.id.internal_webview_activity_container) ?: return@waitFor null) }!!
        assertEquals("http://127.0.0.1:8080/privacy-policy?authenticated=true&jwt=" + UserLocalDataSource.getToken(), shadowOf(web).lastLoadedUrl)

        shadowOf(web).downloadListener.onDownloadStart("http://127.0.0.1:8080/files/brochure.pdf", "test-agent", "attachment; filename=brochure.pdf", "application/pdf", 3)
        app.getSystemService(DownloadManager::class.java).query(DownloadManager.Query()).use {
            assertTrue(it.moveToFirst() && it.count == 1)
            assertEquals("http://127.0.0.1:8080/files/brochure.pdf" to "brochure.pdf",
                it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) to it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)))
        }

        var picked: Array<Uri>? = null
        val params = { types: Array<String> -> object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = types
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        } }
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, params(arrayOf("image/*"))))
        val chooser = shadowOf(gated).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        shadowOf(gated).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked.jpg")))
        assertEquals(listOf(Uri.parse("content://media/picked.jpg")), picked?.toList())
        // A file input without an accept attribute (the page hands over one empty type) asks for the default type.
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, params(arrayOf(""))))
        val noType = shadowOf(gated).nextStartedActivityForResult.intent
        assertEquals("image/*", noType.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.type)
        // The user backs out of that one.
        shadowOf(gated).receiveResult(noType, Activity.RESULT_CANCELED, null)
        // With a camera app and the camera allowed, the chooser also offers a photo: the camera writes it
        // through the app's file provider, and the page gets that file.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Capture" } })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, params(arrayOf("image/*"))))
        shadowOf(Looper.getMainLooper()).idle()
        val withCamera = shadowOf(gated).nextStartedActivityForResult.intent
        val photo = withCamera.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single().getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("content" to app.packageName + ".fileprovider", photo.scheme to photo.authority)
        app.contentResolver.openOutputStream(photo)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        shadowOf(gated).receiveResult(withCamera, Activity.RESULT_OK, null)
        assertEquals(listOf(1, 2, 3), File(picked!!.single().path!!).readBytes().map { it.toInt() })

        val tab = Robolectric.buildActivity(InternalWebViewActivity::class.java,
            openWeb(home, "demo://openweb/http://127.0.0.1:8080/privacy-policy?navigation=true")).setup().get()
        val started = shadowOf(tab).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1:8080/privacy-policy?navigation=true", started.action to started.dataString)
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION) && tab.isFinishing)
    }
}
