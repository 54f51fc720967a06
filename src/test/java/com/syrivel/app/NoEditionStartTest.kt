package com.syrivel.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The loader without an edition to open; the list then comes from the container's edition web services setting. */
@RunWith(RobolectricTestRunner::class)
class NoEditionStartTest {

    @Test
    fun withNoEditionTheLoaderOpensEditionSelection() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A container whose packages folder holds no edition: nothing is copied or recorded.
        File(app.filesDir, "packages").mkdirs()
        val backend = Backend.start(8080)
        try {
            val screens = AppRunner(app).run()
            assertEquals(listOf(ApplicationLoaderActivity::class.java, MainEditionSelectionActivity::class.java), screens.map { it.javaClass })
            // no edition names a host yet: the manifest is the local backend's, as res/values names it
            val texts = ScreenTexts.waitForTexts(screens.last(), "Demo Expo Autumn", "Demo Expo")
            assertTrue(texts.toString(), texts.containsAll(listOf("Demo Expo Autumn", "Demo Expo")))
        } finally {
            backend.stop()
        }
    }
}
