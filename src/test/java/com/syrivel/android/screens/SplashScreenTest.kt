package com.syrivel.android.screens

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.test.platform.app.InstrumentationRegistry
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.common.util.hashMD5withLength
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.features.splahscreen.presentation.SplashscreenActivity
import com.syrivel.infrastructure.android.activity.HomeActivity
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The show database's splash screen (its splashscreen row, whose id is its purchased promo) at each start
 * of the sample edition: EditionLoaderActivity shows it first, with its promo's image once a content
 * update has brought it; the screen closes itself after its delay and the start goes on to the home page.
 */
class SplashScreenTest : BackendAppTest() {

    @Test
    fun theShowsSplashScreenShowsItsImageAtTheStartThenTheStartGoesOnToTheHome() {
        val first = AppRunner(app).run()
        assertTrue(first.map { it.javaClass.simpleName }.toString(), first.any { it is SplashscreenActivity })
        assertEquals(HomeActivity::class.java, first.last().javaClass)

        // The content update that a navigation runs downloads the splash's image, and a later navigation applies it.
        val image = File(PathHelper.getFilePath(PathHelper.appendPath("file_resources", "promos/demoexpo_splash_1080x1920.png".hashMD5withLength())))
        val applied = waitFor { image.takeIf { it.exists() } ?: run { app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "main")); null } }
        assertTrue(applied != null)
        // The pages that those navigations open come late (their consumer runs off the main thread): let them start, then drop them.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }
        while (shadowOf(app).nextStartedActivity != null) Unit

        val shown = mutableListOf<String?>()
        val second = AppRunner(app).run { _, screen ->
            if (screen is SplashscreenActivity) {
                val view = screen.findViewById<ImageView>(R.id.splashImageView)
                shown += waitFor(5) { view.drawable as? BitmapDrawable }?.let { shadowOf(it.bitmap).createdFromPath }
                // The user leaves the app (Home) while the splash image shows, and comes back to it: the image shows again.
                with(InstrumentationRegistry.getInstrumentation()) {
                    callActivityOnPause(screen); callActivityOnStop(screen); callActivityOnRestart(screen); callActivityOnStart(screen); callActivityOnResume(screen)
                }
                shown += (view.drawable as? BitmapDrawable)?.bitmap?.let { if (it.isRecycled) "a recycled bitmap" else shadowOf(it).createdFromPath }
            }
        }
        assertEquals(listOf(image.path, image.path), shown)
        assertTrue(EditionPreferences.splashscreenDisplayed)
        assertEquals(HomeActivity::class.java, second.last().javaClass)
    }
}
