package com.syrivel.container

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.common.extensions.versionCode
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The edition list's kill switch: an edition of the manifest needs a newer app (minimumAppVersion above
 * the app's versionCode), so the list gives way to the screen that sends the user to the store.
 */
@RunWith(RobolectricTestRunner::class)
class KillSwitchTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val local = LocalBackend()

    @Test
    fun anEditionThatNeedsANewerAppShowsTheKillSwitchScreen() {
        local.backend.editions.setMinimumAppVersion("demo", app.versionCode + 1, "market://details?id=${app.packageName}")
        val selection = AppRunner(app).run("demo://editionselection").last()

        val message = "This version of the app is no longer supported. Please update it."
        val texts = ScreenTexts.waitForTexts(selection, message, "Update")
        assertTrue(texts.toString(), texts.containsAll(listOf(message, "Update")) && "Demo Expo" !in texts)
    }
}
