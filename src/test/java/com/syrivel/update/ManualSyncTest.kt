package com.syrivel.update

import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.infrastructure.android.service.download.DownloadFileBuilder
import com.syrivel.infrastructure.android.setting.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Content update of the installed sample edition: from its home to the settings screen (showsettings
 * link, as the drawer menu's Settings) and its "Synchronize now" (ForceUpdate): the backend's revision
 * renames a session in the show database, and the edition's ad images are downloaded and stored.
 */
class ManualSyncTest : BackendAppTest() {

    @Test
    fun synchronizeNowAppliesTheBackendsRevisionAndStoresTheAdImages() {
        val settings = AppRunner(app).run("demo://showsettings").last()
        assertEquals(SettingsActivity::class.java, settings.javaClass)
        assertEquals("Cobots on the Line", sessionTwo())
        assertTrue(DownloadFileBuilder.buildDownloadList(settings).isNotEmpty())

        ScreenTexts.waitForTexts(settings, "Synchronize now")
        assertTrue(ScreenTexts.tap(settings, "Synchronize now"))
        // the update runs on its own thread and ends with a toast
        assertEquals("The show content was updated.", waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals("Cobots on the Line: Live Demo", sessionTwo())
        assertEquals(listOf<Any>(), DownloadFileBuilder.buildDownloadList(settings))
    }

    @Test
    fun synchronizeNowWithTheBackendUnreachableSaysItCannotReachIt() {
        val settings = AppRunner(app).run("demo://showsettings").last()
        ScreenTexts.waitForTexts(settings, "Synchronize now")
        backend.offline(true)
        assertTrue(ScreenTexts.tap(settings, "Synchronize now"))
        // the failed call comes back as a failed response: the error toast names the unreachable url
        val toast = waitFor { ShadowToast.getTextOfLatestToast() }!!
        assertTrue(toast, toast.startsWith("The update failed.\n\nERROR : cannot reach url."))
    }

    private fun sessionTwo(): String? =
        CurrentEditionQueryFactory.buildShowDataQuery("SELECT name FROM session WHERE id = 2").execForString()
}
