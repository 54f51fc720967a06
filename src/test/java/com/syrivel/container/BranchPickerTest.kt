package com.syrivel.container

import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The branch picker of an edition's details (a container not installed from the store): the chosen branch is stored. */
class BranchPickerTest : BackendAppTest() {

    @Test
    fun theBranchPickerStoresTheChosenBranch() {
        val selection = editionList(app)
        assertTrue(ScreenTexts.tap(selection, "Demo Expo Autumn"))
        ScreenTexts.waitForTexts(selection, "Overview", "Download")
        // once the list has left, the last icon button is the details' branch picker
        waitFor { ("First section" !in ScreenTexts.texts(selection)).takeIf { it } }
        ScreenTexts.tapIcon(selection, -1)
        ScreenTexts.waitForTexts(selection, "main")
        assertEquals(null, EditionPreferences.getSelectedBranch("demo2"))
        assertTrue(ScreenTexts.tap(selection, "main"))
        assertEquals("main", EditionPreferences.getSelectedBranch("demo2"))
    }
}
