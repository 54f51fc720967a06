package com.syrivel.android.screens

import android.os.Looper
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.features.onboarding.presentation.OnboardingActivity
import com.syrivel.infrastructure.android.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The onboarding of the sample edition at its first start: the sponsor's commercial splash screen of its
 * configuration (xml/config.xml) first, then its onboarding images (resources.json), a page each, in that
 * order; Next goes on, and Get started on the last page leads on to the home page.
 */
class OnboardingTest : BackendAppTest() {

    @Test
    fun theSplashScreenThenTheOnboardingImagesShowInOrderAndLeadToTheHome() {
        val shown = mutableListOf<String?>()
        val screens = AppRunner(app).run { _, screen -> if (screen is OnboardingActivity) shown += pagesOf(screen) }
        assertEquals(listOf("splash_sponsor.png", "onboarding_1.png", "onboarding_2.png", "onboarding_3.png"), shown)
        assertEquals(screens.map { it.javaClass.simpleName }.toString(), HomeActivity::class.java, screens.last().javaClass)
    }

    /** The image file of each page, in the order shown, going on with the page's visible button until the screen closes. */
    private fun pagesOf(screen: OnboardingActivity): List<String?> {
        val pager = screen.findViewById<ViewPager2>(R.id.onboarding_activity_pager)
        val buttons = listOf(R.id.onboarding_button_get_started, R.id.onboarding_button_next).map { screen.findViewById<Button>(it) }
        val images = mutableMapOf<Int, String?>()
        repeat(10) {
            if (screen.isFinishing) return images.values.toList()
            images.getOrPut(pager.currentItem) {
                waitFor { screen.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")?.arguments?.getString("imageRes") }
                    ?.let { PathUtils.getDecodedImageUri(it)?.substringAfterLast('/') }
            }
            buttons.first { it.isShown }.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        return images.values.toList()
    }
}
