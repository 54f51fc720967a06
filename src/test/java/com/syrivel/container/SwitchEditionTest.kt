package com.syrivel.container

import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.common.edition.EditionValues
import com.syrivel.infrastructure.android.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Switch of edition by deep link (SmartActionRedirectionActivity, SwitchEditionUseCase): with the bundled
 * "demo" and the downloaded "demo2" installed, demo2 open, a demo:// link makes demo current and shows its home.
 */
class SwitchEditionTest : BackendAppTest() {

    @Test
    fun aDeepLinkSwitchesToTheOtherInstalledEdition() {
        val loader = downloadSecondEdition(app)
        AppRunner(app).run("demo://gotohome", start = loader)
        assertEquals("demo", EditionValues.editionCode)

        // the link's job (gotohome) broadcasts to the navigation receiver, which starts the home page as the clock moves on
        val screens = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity })
        val home = screens.last()
        assertEquals(screens.map { it.javaClass.simpleName }.toString(), HomeActivity::class.java, home.javaClass)
        val texts = ScreenTexts.waitForTexts(home, "Demo Expo 2026")
        assertTrue(texts.toString(), texts.contains("Demo Expo 2026") && !texts.contains("Demo Expo Autumn 2026"))
    }
}
