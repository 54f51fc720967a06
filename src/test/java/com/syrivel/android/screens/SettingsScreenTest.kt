package com.syrivel.android.screens

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Intent
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.domain.entity.userdata.TargetType
import com.syrivel.domain.entity.userdata.UserNote
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import com.syrivel.infrastructure.android.setting.AgendaSettingsActivity
import com.syrivel.atouch.plugin.pushnotification.preferences.PushPreferencesActivity
import com.syrivel.userdatasync.SyncInstructions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The settings screen, opened by the showsettings action (the Settings item of the home and drawer
 * menus) for a signed-in user: the about text, "Synchronize now" with the full user-data sync it
 * starts, the agenda reminder settings and the push settings (their switches store what the agenda
 * alarms and push notifications read). The privacy entry has its own test (PrivacySettingsTest).
 */
@Config(qualifiers = "h1000dp")
class SettingsScreenTest : BackendAppTest() {

    @Test
    fun eachPreferenceDoesItsJob() {
        startSignedIn()
        UserDataProvider.insert(UserNote().apply { targetID = 3; targetType = TargetType.PRODUCT; content = "Ask for a demo" })

        val settings = AppRunner(app).run("demo://showsettings").last()
        val texts = ScreenTexts.waitForTexts(settings, "Synchronize now", "Session reminders", "Privacy", "Notifications")
        assertTrue(texts.toString(), texts.any { it.matches(Regex("Version .+, content revision 0\\. © \\d{4} Demo Expo")) })

        // the sync ends with the full user-data sync job, which sends the user's new note to the backend
        app.getSystemService(JobScheduler::class.java).cancelAll()
        assertTrue(ScreenTexts.tap(settings, "Synchronize now"))
        assertEquals("The show content was updated.", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("The show") } })
        runJob(userDataSyncJob,
            Intent().putExtra("INSTRUCTIONS", SyncInstructions.FORCED_FULL_SYNC))
        val rows = backend.editions.userData(backend.accounts.byLogin("visitor").id).values
        assertTrue(rows.toString(), rows.any { it.toString().contains("Ask for a demo") })

        toggles(settings, "Session reminders", AgendaSettingsActivity::class.java) { EditionPreferences.isAgendaReminderSoundActivated }
        toggles(settings, "Notifications", PushPreferencesActivity::class.java) { EditionPreferences.notificationSoundEnabled }
    }

    /** The [entry] opens [screen], whose "Sound" switch flips the [stored] value. */
    private fun toggles(settings: Activity, entry: String, screen: Class<out Activity>, stored: () -> Boolean) {
        assertTrue(ScreenTexts.tap(settings, entry))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        val shown = Robolectric.buildActivity(screen, intent).setup().get()
        val before = stored()
        assertTrue(ScreenTexts.waitForTexts(shown, "Sound").toString(), ScreenTexts.tap(shown, "Sound"))
        assertEquals(!before, stored())
    }
}
