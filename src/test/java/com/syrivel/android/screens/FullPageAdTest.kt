package com.syrivel.android.screens

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.test.platform.app.InstrumentationRegistry
import com.syrivel.android.R
import com.syrivel.android.fullpagead.view.FullPageAdActivity
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.common.util.hashMD5withLength
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The full-page ad of the sample edition: the partners page names the promo slot fullpage_partners
 * (shown at every visit), so its navigation first opens the sponsor's ad; its close button opens the page,
 * a tap on the ad its sponsor's page (or only the page, when the navigation is flagged close-on-click).
 */
class FullPageAdTest : BackendAppTest() {

    @Test
    fun theSponsorsAdShowsBeforeThePartnersPageAndItsCloseButtonOpensThePage() {
        AppRunner(app).run()
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "partners"))
        val start = waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }
        assertEquals(FullPageAdActivity::class.java.name, start?.component?.className)

        // The ad's image arrives with the content update that the navigation runs.
        val image = File(PathHelper.getFilePath(PathHelper.appendPath("file_resources", "promos/evergreen_full_1080x1920.png".hashMD5withLength())))
        waitFor { image.takeIf { it.exists() } }
        val ad = AppRunner(app).run(start = start).single()
        assertEquals(image.path, shadowOf((ad.findViewById<ImageView>(R.id.advertisementPage).drawable as BitmapDrawable).bitmap).createdFromPath)
        // The user leaves the app (Home) while the ad shows, and comes back to it: the ad shows again.
        with(InstrumentationRegistry.getInstrumentation()) {
            callActivityOnPause(ad); callActivityOnStop(ad); callActivityOnRestart(ad); callActivityOnStart(ad); callActivityOnResume(ad)
        }
        val back = (ad.findViewById<ImageView>(R.id.advertisementPage).drawable as? BitmapDrawable)?.bitmap
        assertEquals(image.path, back?.let { if (it.isRecycled) "a recycled bitmap" else shadowOf(it).createdFromPath })
        val close = ad.findViewById<ImageView>(R.id.close_button)
        assertEquals(View.VISIBLE, close.visibility)

        close.performClick()
        assertTrue(ad.isFinishing)
        val page = waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }
        assertEquals("partners", page?.getStringExtra(NavigationIntentFactory.PAGE_KEY))
        ScreenTexts.waitForTexts(AppRunner(app).run(start = page).last(), "Partners", "Evergreen Energy")

        // At the next visit, a tap on the ad itself opens its sponsor's page.
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "partners"))
        val again = AppRunner(app).run(start = waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }).single()
        again.findViewById<ImageView>(R.id.advertisementPage).performClick()
        val sponsor = waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }
        assertEquals(listOf("exhibitorDetail", "5"), listOf(sponsor?.getStringExtra(NavigationIntentFactory.PAGE_KEY), sponsor?.getStringExtra("targetParameterValue")))
        val texts = ScreenTexts.waitForTexts(AppRunner(app).run(start = sponsor).last(), "Solar roofs and storage for warehouses.")
        assertTrue(texts.toString(), "Solar roofs and storage for warehouses." in texts)

        // A navigation flagged close-on-click (its ad intent carries the flag on): a tap on the ad only opens the page.
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "partners").putExtra(FullPageAdActivity.FLAG_CLOSE_ON_CLICK, true))
        val flagged = AppRunner(app).run(start = waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }).single()
        flagged.findViewById<ImageView>(R.id.advertisementPage).performClick()
        assertEquals("partners", waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).nextStartedActivity }?.getStringExtra(NavigationIntentFactory.PAGE_KEY))
    }
}
