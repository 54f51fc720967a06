package com.syrivel.container

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The edition list from the running local backend: the app starts on the bundled sample edition
 * ("demo"), the editionselection deep link opens the list, which shows the manifest's editions, among
 * them "demo2", which only the backend has (not bundled, not installed).
 */
@RunWith(RobolectricTestRunner::class)
class EditionSelectionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        // the port that the sample edition's configs.json names
        backend = Backend.start(8080)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun theListShowsBothEditionsOfTheBackend() {
        val screens = AppRunner(app).run("demo://editionselection")
        val selection = screens.last()
        assertEquals(MainEditionSelectionActivity::class.java, selection.javaClass)
        assertFalse("demo2 is not installed", app.filesDir.walk().any { it.name.contains("demo2") })

        val texts = waitForTexts(selection, "Demo Expo Autumn", "Demo Expo")
        // demo2 (12-14 Oct 2026) and demo (1-4 Jun 2026), each with its dates and city, as the manifest gives them
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo Autumn", "12 Oct 2026 - 14 Oct 2026", "Paris, null, France")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo", "01 Jun 2026 - 04 Jun 2026", "Lyon, null, France")))
    }

    /** The screen's visible texts once they hold all of [wanted] (the manifest comes in the background), or after 20 s. */
    private fun waitForTexts(activity: Activity, vararg wanted: String): List<String> {
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = mutableListOf<String>().also { collect(activity.window.decorView, it) }
            if (texts.containsAll(wanted.toList())) return texts
            Thread.sleep(200)
        }
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString()
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) texts += it.text }
        node.children.forEach { collect(it, texts) }
    }
}
