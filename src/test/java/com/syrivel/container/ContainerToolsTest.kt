package com.syrivel.container

import com.syrivel.app.ScreenTexts
import org.junit.Assert.assertTrue
import org.junit.Test

/** The toolbox of a container not installed from the store, with its viewer of the stored preferences. */
class ContainerToolsTest : BackendAppTest() {

    @Test
    fun theToolboxShowsTheStoredPreferences() {
        val selection = editionList(app)
        assertTrue(ScreenTexts.tap(selection, "Open container toolbox"))
        ScreenTexts.waitForTexts(selection, "Shared Preferences")
        assertTrue(ScreenTexts.tap(selection, "Shared Preferences"))
        // the open edition's preference file (container id prefix dropped) with its entries
        val texts = ScreenTexts.waitForTexts(selection, "demo-main", "onboarding_displayed:")
        assertTrue(texts.toString(), texts.containsAll(listOf("demo-main", "onboarding_displayed:", "true")))
    }
}
