/*
 * Runs the app twice from its launcher within one test. The first run starts at the loader, passes
 * the edition loader and the policy screen, and ends on home; the second, after that first start,
 * goes to home with neither edition selection nor the policy screen.
 */
package com.syrivel.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity
import com.syrivel.atouch.infrastructure.android.task.EditionLoaderActivity
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.infrastructure.android.activity.HomeActivity
import com.syrivel.infrastructure.android.activity.policy.PolicyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the launcher to the home page of the bundled sample edition. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    /**
     * Both runs use this one application, so whatever the first run stores is there when the
     * second starts.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun firstLaunchOpensTheSampleEditionThenTheNextGoesStraightToHome() {
        val first: List<Class<*>> = AppRunner(app).run().map { it.javaClass }
        assertEquals(ApplicationLoaderActivity::class.java, first.first())
        assertTrue(first.contains(EditionLoaderActivity::class.java))
        // The policy screen appears in the first run only; the second run's last assertion checks
        // that it does not return.
        assertTrue(first.contains(PolicyMainActivity::class.java))
        assertEquals(HomeActivity::class.java, first.last())

        val second = AppRunner(app).run()
        assertEquals(HomeActivity::class.java, second.last().javaClass)
        // The recorded sample edition means no selection screen is needed.
        assertTrue(second.none { it is MainEditionSelectionActivity })
        // The home page of the sample edition: its tiles, with their counts from the show database.
        val home = ScreenTexts.texts(second.last())
        assertTrue(home.toString(), home.containsAll(listOf("Exhibitors", "Sessions", "6 talks")))
        assertTrue(second.none { it is PolicyMainActivity })
    }
}
