package com.syrivel.android.screens

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.atouch.plugin.pushnotification.handler.PushNotificationDialogActivity
import com.syrivel.features.permissions.PushNotificationsOptInActivity
import com.syrivel.infrastructure.android.activity.GenericPopupMessageDialogActivity
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory
import com.syrivel.infrastructure.android.view.utils.SessionRegistrationDialogActivity
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import org.jboss.aerogear.android.unifiedpush.fcm.AeroGearFCMMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's prompts, each started as the app starts it: the notification opt-in of the first start,
 * the notice of a session that requires registration (addagendasession action), a modal push message
 * that the push client receives in the foreground (a notification when not modal), and the error of a sign-in whose
 * service cannot be reached (no backend runs here).
 */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eachPromptShowsItsTextsAndItsButtonDoesItsJob() {
        var optIn = emptyList<String>()
        val home = AppRunner(app).run { _, screen -> if (screen is PushNotificationsOptInActivity) optIn = ScreenTexts.texts(screen) }.last()
        // AppRunner taps the opt-in's button, which asks for the permission (and allows it)
        assertTrue(optIn.toString(), "Turn on notifications" in optIn)
        assertTrue(ApplicationPreferences.pushNotificationsOptedIn)
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS))

        // the notice is started for a result by the screen in front (home), which hears the confirmation
        processUriForSmartAction(home, Uri.parse("demo://addagendasession/2"))
        val (noticeScreen, notice) = dialogOf(SessionRegistrationDialogActivity::class.java, "Seats are limited: register for this session before you add it.")
        tap(notice, DialogInterface.BUTTON_NEGATIVE, "OK")
        shadowOf(home).receiveResult(lastPrompt, shadowOf(noticeScreen).resultCode, null)
        // confirmed, the session goes to the agenda's add form
        val form = waitFor(5) { shadowOf(app).nextStartedActivity }
        assertEquals("2", form?.getStringExtra(AgendaIntentFactory.EVENT_ID))

        // a push, as FCM hands it to the push client's receiver
        receivePush("p1", "Hall B opens at 10:00", "smartActionTitle" to "Show me", "smartAction" to "openpage/exhibitors")
        val (_, push) = dialogOf(PushNotificationDialogActivity::class.java, "Hall B opens at 10:00")
        tap(push, DialogInterface.BUTTON_POSITIVE, "Show me")
        // its smart action opens the exhibitors page
        assertEquals("exhibitors", waitFor(5) { shadowOf(app).nextStartedActivity }?.getStringExtra("PAGE_KEY"))
        // one that is not modal shows as a notification
        receivePush("p2", "Raffle draw at 15:00", "isModal" to "false")
        val shown = waitFor(5) { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull() }
        assertEquals("Raffle draw at 15:00", shadowOf(shown).contentText)

        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        val (errorScreen, error) = dialogOf(GenericPopupMessageDialogActivity::class.java,
            "The sign-in service could not be reached. Check your connection and try again.")
        assertEquals("Sign-in failed", error.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        tap(error, DialogInterface.BUTTON_NEGATIVE, "Close")
        assertTrue(errorScreen.isFinishing)
    }

    /** Taps the [dialog]'s [button], which shows [label]. */
    private fun tap(dialog: AlertDialog, button: Int, label: String) {
        dialog.getButton(button).let { assertEquals(label, it.text.toString()); it.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private lateinit var lastPrompt: Intent

    private fun receivePush(id: String, alert: String, vararg extras: Pair<String, String>) {
        Robolectric.buildService(AeroGearFCMMessageReceiver::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf("aerogear-push-id" to id, "edition" to "demo", "alert" to alert, *extras)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** The [screen] that the app started, and its alert, which shows [message]. */
    private fun dialogOf(screen: Class<out Activity>, message: String): Pair<Activity, AlertDialog> {
        val intent = waitFor(5) { shadowOf(app).nextStartedActivity }!!
        assertEquals(screen.name, intent.component?.className)
        lastPrompt = intent
        val shown = Robolectric.buildActivity(screen, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        return shown to dialog
    }
}
