package com.syrivel.container

import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.common.extensions.versionCode
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The edition list's kill switch: an edition of the manifest needs a newer app (minimumAppVersion above
 * the app's versionCode), so the list gives way to the screen that sends the user to the store.
 */
class KillSwitchTest : BackendAppTest() {

    @Test
    fun anEditionThatNeedsANewerAppShowsTheKillSwitchScreen() {
        backend.editions.setMinimumAppVersion("demo", app.versionCode + 1, "market://details?id=${app.packageName}")
        val selection = AppRunner(app).run("demo://editionselection").last()

        val message = "This version of the app is no longer supported. Please update it."
        val texts = ScreenTexts.waitForTexts(selection, message, "Update")
        assertTrue(texts.toString(), texts.containsAll(listOf(message, "Update")) && "Demo Expo" !in texts)
    }
}
