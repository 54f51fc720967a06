package com.syrivel.container

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.common.edition.EditionValues
import com.syrivel.infrastructure.android.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Switch of edition by deep link (SmartActionRedirectionActivity, SwitchEditionUseCase): with the bundled
 * "demo" and the downloaded "demo2" installed, demo2 open, a demo:// link makes demo current and shows its home.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchEditionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val local = LocalBackend()

    @Test
    fun aDeepLinkSwitchesToTheOtherInstalledEdition() {
        val loader = downloadSecondEdition(app)
        AppRunner(app).run("demo://gotohome", start = loader)
        assertEquals("demo", EditionValues.editionCode)

        // the home page starts once the navigation receiver has applied the pending updates (ForceUpdate)
        val screens = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity })
        val home = screens.last()
        assertEquals(screens.map { it.javaClass.simpleName }.toString(), HomeActivity::class.java, home.javaClass)
        val texts = ScreenTexts.waitForTexts(home, "Demo Expo 2026")
        assertTrue(texts.toString(), texts.contains("Demo Expo 2026") && !texts.contains("Demo Expo Autumn 2026"))
    }
}
