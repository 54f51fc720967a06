package com.syrivel.update

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.infrastructure.android.service.download.DownloadFileBuilder
import com.syrivel.infrastructure.android.setting.SettingsActivity
import com.syrivel.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Content update of the installed sample edition: from its home to the settings screen (showsettings
 * link, as the drawer menu's Settings) and its "Synchronize now" (ForceUpdate): the backend's revision
 * renames a session in the show database, and the edition's ad images are downloaded and stored.
 */
@RunWith(RobolectricTestRunner::class)
class ManualSyncTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(8080)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun synchronizeNowAppliesTheBackendsRevisionAndStoresTheAdImages() {
        val settings = AppRunner(app).run("demo://showsettings").last()
        assertEquals(SettingsActivity::class.java, settings.javaClass)
        assertEquals("Cobots on the Line", sessionTwo())
        assertTrue(DownloadFileBuilder.buildDownloadList(settings).isNotEmpty())

        assertTrue(clickRowHolding(settings.window.decorView, "Synchronize now"))
        // the update runs on its own thread and ends with a toast
        for (i in 0 until 150) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(200)
        }
        assertEquals("The show content was updated.", ShadowToast.getTextOfLatestToast())
        assertEquals("Cobots on the Line: Live Demo", sessionTwo())
        assertEquals(listOf<Any>(), DownloadFileBuilder.buildDownloadList(settings))
    }

    private fun sessionTwo(): String? =
        CurrentEditionQueryFactory.buildShowDataQuery("SELECT name FROM session WHERE id = 2").execForString()

    /** Clicks the clickable row whose texts hold [text], as the user's tap on it would. */
    private fun clickRowHolding(view: View, text: String): Boolean {
        if (view.isClickable && holds(view, text)) return view.performClick()
        return view is ViewGroup && (0 until view.childCount).any { clickRowHolding(view.getChildAt(it), text) }
    }

    private fun holds(view: View, text: String): Boolean = view is TextView && view.text.toString() == text ||
        view is ViewGroup && (0 until view.childCount).any { holds(view.getChildAt(it), text) }
}
