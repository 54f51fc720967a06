package com.syrivel.container

import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.common.edition.EditionValues
import com.syrivel.infrastructure.android.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Download and open of the edition that only the local backend has ("demo2"): from the edition list
 * (editionselection link) to its details, download, Open (InitializeEditionUseCase, ForceUpdate), then
 * EditionLoaderActivity and its home page.
 */
class EditionDownloadTest : BackendAppTest() {

    @Test
    fun theSecondEditionDownloadsAndOpensToItsHomePage() {
        val loader = downloadSecondEdition(app)
        assertEquals("demo2", EditionValues.editionCode)

        val screens = AppRunner(app).run(start = loader)
        val home = screens.last()
        assertEquals(screens.map { it.javaClass.simpleName }.toString(), HomeActivity::class.java, home.javaClass)
        // its home page, from demo2's package (title and show database)
        val texts = ScreenTexts.waitForTexts(home, "Demo Expo Autumn 2026", "6 talks")
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo Autumn 2026", "Exhibitors", "6 talks")))
    }
}
