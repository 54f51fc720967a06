package com.syrivel.container

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.atouch.infrastructure.android.task.EditionLoaderActivity
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.presentation.editiondetail.DownloadState
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.infrastructure.android.activity.HomeActivity
import com.syrivel.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Download and open of the edition that only the local backend has ("demo2"): from the edition list
 * (editionselection link) to its details, download, Open (InitializeEditionUseCase, ForceUpdate), then
 * EditionLoaderActivity and its home page.
 */
@RunWith(RobolectricTestRunner::class)
class EditionDownloadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(8080)
        // frames only as the test's clock advances: the download's endless progress animation would
        // otherwise advance the clock frame after frame without end
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun theSecondEditionDownloadsAndOpensToItsHomePage() {
        val selection = AppRunner(app).run("demo://editionselection").last() as MainEditionSelectionActivity
        val list = ScreenTexts.waitForTexts(selection, "Demo Expo Autumn")
        assertTrue(list.toString(), ScreenTexts.tap(selection, "Demo Expo Autumn"))

        // the details screen of demo2, ready to download its package from the backend
        val details = waitFor { selection.detailsViewModel?.takeIf { it.editionSelected.code == "demo2" } }
        assertNotNull("no details of demo2: ${ScreenTexts.texts(selection)}", details)
        waitFor { details!!.branchSelected.value }
        assertEquals(DownloadState.READY_TO_DOWNLOAD, details!!.downloadState.value)
        details.downloadEdition()

        // the download ends in SUCCESS, which opens the edition: the loader is started
        val loader = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == EditionLoaderActivity::class.java.name } }
        assertNotNull("no loader; download ${details.downloadState.value}, texts ${ScreenTexts.texts(selection)}", loader)
        assertEquals("demo2", EditionValues.editionCode)

        val screens = AppRunner(app).run(start = Intent(loader))
        val home = screens.last()
        assertEquals(screens.map { it.javaClass.simpleName }.toString(), HomeActivity::class.java, home.javaClass)
        // its home page, from demo2's package (title and show database)
        val texts = ScreenTexts.waitForTexts(home, "Demo Expo Autumn 2026", "Opening Keynote: Factories in 2030")
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo Autumn 2026", "Exhibitors", "Opening Keynote: Factories in 2030")))
    }

    /** [get]'s first non-null value, the main looper run meanwhile (downloads run in the background), or null after 30 s. */
    private fun <T> waitFor(get: () -> T?): T? {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            get()?.let { return it }
            Thread.sleep(200)
        }
        return null
    }
}
