package com.syrivel.container

import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The edition list from the running local backend: the app starts on the bundled sample edition
 * ("demo"), the editionselection deep link opens the list, which shows the manifest's editions, among
 * them "demo2", which only the backend has (not bundled, not installed).
 */
class EditionSelectionTest : BackendAppTest() {

    @Test
    fun theListShowsBothEditionsOfTheBackend() {
        val screens = AppRunner(app).run("demo://editionselection")
        val selection = screens.last()
        assertEquals(MainEditionSelectionActivity::class.java, selection.javaClass)
        assertFalse("demo2 is not installed", EditionPreferences.isEditionDownloaded("demo2", "main"))

        val texts = ScreenTexts.waitForTexts(selection, "Demo Expo Autumn", "Demo Expo")
        // demo2 (12-14 Oct 2026) and demo (1-4 Jun 2026), each with its dates and city, as the manifest gives them
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo Autumn", "12 Oct 2026 - 14 Oct 2026", "Paris, Île-de-France, France")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo", "01 Jun 2026 - 04 Jun 2026", "Lyon, Rhône, France")))
        // the manifest's thumbnail of demo2, downloaded for its card
        assertNotNull(waitFor { app.filesDir.walk().firstOrNull { it.path.endsWith("release/demo2_images/thumbnail.png") } })
    }
}
