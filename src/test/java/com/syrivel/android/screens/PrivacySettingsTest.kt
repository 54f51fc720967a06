/*
 * Starts on the showsettings smart-action URI and taps the Privacy row. It then runs the activity
 * that row started and taps the statistics switch. The result is checked in GdprPolicyManager, not
 * on screen.
 */
package com.syrivel.android.screens

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.editionsmanager.utils.GdprPolicyManager
import com.syrivel.infrastructure.android.activity.policy.PolicySettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The privacy settings, from the settings screen: the statistics consent switch changes the stored consent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PrivacySettingsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theStatisticsSwitchChangesTheConsent() {
        val settings = AppRunner(app).run("demo://showsettings").last()
        assertTrue(ScreenTexts.tap(settings, "Privacy"))
        // The intent comes from the settings activity's own shadow, and last() is the privacy
        // screen.
        val privacy = AppRunner(app).run(start = shadowOf(settings).nextStartedActivity).last()
        assertEquals(PolicySettingsActivity::class.java, privacy.javaClass)
        // The value is read before the tap, so the test holds for either starting consent.
        val consent = GdprPolicyManager.hasPermissionForStatistics
        assertTrue(ScreenTexts.tap(privacy, "Usage statistics"))
        // A single tap must flip the stored consent.
        assertEquals(!consent, GdprPolicyManager.hasPermissionForStatistics)
    }
}
