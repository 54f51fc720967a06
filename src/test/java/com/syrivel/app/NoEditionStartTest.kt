package com.syrivel.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The loader without an edition to open. */
@RunWith(RobolectricTestRunner::class)
class NoEditionStartTest {

    @Test
    fun withNoEditionTheLoaderOpensEditionSelection() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A container whose packages folder holds no edition: nothing is copied or recorded.
        File(app.filesDir, "packages").mkdirs()
        val screens: List<Class<*>> = AppRunner(app).run().map { it.javaClass }
        assertEquals(listOf(ApplicationLoaderActivity::class.java, MainEditionSelectionActivity::class.java), screens)
    }
}
