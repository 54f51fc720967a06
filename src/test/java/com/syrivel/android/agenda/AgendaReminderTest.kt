/*
 * The test moves the show and the sample appointment to tomorrow in the show database, then signs
 * in. It takes the one alarm that Robolectric's AlarmManager shadow holds and reads its
 * PendingIntent's saved intent. It sends that same PendingIntent twice. The first time the app's
 * process is listed, so it should start the dialog activity. The second time the process list is
 * empty, so it should post a notification. Each path must end in an edit screen for the sample
 * appointment.
 */
package com.syrivel.android.agenda

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.BackendAppTest
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.infrastructure.android.activity.agenda.AgendaAlarmDialogActivity
import com.syrivel.infrastructure.android.activity.agenda.EditAppointmentActivity
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

/**
 * Appointment reminders: with the show tomorrow, the sync that ends the sign-in sets an alarm 15 minutes before the
 * agenda's appointment (a deleted one gets none); the alarm shows the reminder dialog while the app is in front, else a notification.
 */
class AgendaReminderTest : BackendAppTest() {

    @Test
    fun theAppointmentsAlarmRemindsByDialogInFrontElseByNotification() {
        val home = AppRunner(app).run().last()
        val tomorrow = LocalDate.now().plusDays(1).toString()
        DatabaseProvider.getShowDatabase(EditionValues.currentEdition!!).apply {
            // The edition's start and end dates both become tomorrow, so the show falls within the
            // reminder window.
            execSQL("UPDATE edition SET start_date = ?, end_date = ?", false, tomorrow, tomorrow)
            // The sample appointment runs 14:00 to 14:30 tomorrow, so its reminder should fire at
            // 13:45.
            execSQL("UPDATE user_data SET pl_dt1 = ?, pl_dt2 = ? WHERE sherpa_key = 'sample-agenda-1'", false, "$tomorrow 14:00:00", "$tomorrow 14:30:00")
            // and a deleted one, which gets no reminder
            execSQL("INSERT INTO user_data (sherpa_key, class, group_name, pl_int, pl_int2, pl_str1, pl_dt1, pl_dt2, delete_dt) VALUES (?, 'scheduled', 'agenda', 0, 15, ?, ?, ?, 1)",
                false, "deleted-agenda-1", "Cancelled call", "$tomorrow 15:00:00", "$tomorrow 15:30:00")
        }
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()
        // single() fails if the deleted row also got an alarm, or if no alarm was set.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val reminder = alarm.operation!!
        val appointment = shadowOf(reminder).savedIntent
        assertEquals("Meet Acme Robotics", appointment.getStringExtra("APPOINTMENT_SUBJECT"))
        // The DATE extra minus the trigger time must be 15 × 60,000 = 900,000 ms, so the alarm
        // fires 15 minutes before the appointment starts.
        assertEquals(15 * 60_000L, appointment.getLongExtra("DATE", 0) - alarm.triggerAtTime)

        // in front: the reminder dialog, whose View opens the appointment (as the notification's tap does)
        while (shadowOf(app).nextStartedActivity != null) continue
        reminder.send()
        val started = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(AgendaAlarmDialogActivity::class.java.name, started.component?.className)
        AppRunner(app).run(start = started)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Meet Acme Robotics\n"))
        // The positive button is the dialog's View action, which should start the edit screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("sample-agenda-1", openedAppointment())

        // in the background: a notification
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        // With no running processes reported, the same alarm finds the app not in front.
        reminder.send()
        // Idling the main looper 200 ms lets the alarm's handling post the notification before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Meet Acme Robotics", shadowOf(notification).contentText)
        notification.contentIntent.send()
        assertEquals("sample-agenda-1", openedAppointment())
    }

    /**
     * This gives the APPOINTMENT_ID extra of the next started activity, but only when that
     * activity is EditAppointmentActivity. Otherwise waitFor gets null.
     */
    private fun openedAppointment(): String? = waitFor {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == EditAppointmentActivity::class.java.name }
    }?.getStringExtra(AgendaIntentFactory.APPOINTMENT_ID)
}
