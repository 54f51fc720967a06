package com.syrivel.container

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer

/** The edition list's screens for a container not installed from the store: the toolbox with its preferences viewer, and the branch picker. */
@RunWith(RobolectricTestRunner::class)
class ContainerToolsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend
    private lateinit var selection: MainEditionSelectionActivity

    @Before
    fun openTheEditionList() {
        backend = Backend.start(8080)
        ShadowChoreographer.setPaused(true)
        selection = AppRunner(app).run("demo://editionselection").last() as MainEditionSelectionActivity
        ScreenTexts.waitForTexts(selection, "Demo Expo Autumn")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun theToolboxShowsTheStoredPreferences() {
        assertTrue(ScreenTexts.tap(selection, "Open container toolbox"))
        ScreenTexts.waitForTexts(selection, "Shared Preferences")
        assertTrue(ScreenTexts.tap(selection, "Shared Preferences"))
        // the open edition's preference file (container id prefix dropped) with its entries
        val texts = ScreenTexts.waitForTexts(selection, "demo-main", "onboarding_displayed:")
        assertTrue(texts.toString(), texts.containsAll(listOf("demo-main", "onboarding_displayed:", "true")))
    }

    @Test
    fun theBranchPickerStoresTheChosenBranch() {
        assertTrue(ScreenTexts.tap(selection, "Demo Expo Autumn"))
        ScreenTexts.waitForTexts(selection, "Overview", "Download")
        // once the list has left, the last icon button is the details' branch picker
        repeat(100) { if ("First section" in ScreenTexts.texts(selection)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        ScreenTexts.tapIcon(selection, -1)
        ScreenTexts.waitForTexts(selection, "main")
        assertEquals(null, EditionPreferences.getSelectedBranch("demo2"))
        assertTrue(ScreenTexts.tap(selection, "main"))
        assertEquals("main", EditionPreferences.getSelectedBranch("demo2"))
    }
}
