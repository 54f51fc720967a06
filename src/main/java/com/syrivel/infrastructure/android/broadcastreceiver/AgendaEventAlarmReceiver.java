/*
 * Handles an appointment alarm in one of two ways. If a process named after the app's package is
 * in the foreground, it opens AgendaAlarmDialogActivity with the subject and formatted date.
 * Otherwise it posts an agenda-channel notification whose tap broadcasts to
 * AgendaNotificationReceiver. Both paths forward the sherpa_key and editionCode extras. Sound and
 * vibration follow the edition preferences.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.notification.NotificationChannelFactory;
import com.syrivel.android.notification.PushNotificationFactory;
import com.syrivel.atouch.plugin.pushnotification.NotificationData;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.agenda.AgendaAlarmDialogActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AgendaEventAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String subject = intent.getStringExtra("APPOINTMENT_SUBJECT");
        // A missing id falls back to 0, which is then also the notification id and the request
        // code.
        int notificationId = intent.getIntExtra("APPOINTMENT_ID", 0);
        String sherpaKey = intent.getStringExtra("sherpa_key");
        String editionCode = intent.getStringExtra("editionCode");

        // A missing DATE extra yields 0, the epoch, and that value is used both for display and as
        // the notification time.
        long eventDateInMillis = (intent.getLongExtra("DATE", 0));
        String date = getLocalDateString(eventDateInMillis);

        if (isForeground(context)) {
            Intent alarmIntent = new Intent(context, AgendaAlarmDialogActivity.class);
            // Starting an activity from a receiver's context, which is not an activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            alarmIntent.putExtra("MSG", getNotificationContent(subject, date));
            alarmIntent.putExtra("sherpa_key", sherpaKey);
            alarmIntent.putExtra("editionCode", editionCode);
            context.startActivity(alarmIntent);
        } else {
            Intent broadcast = new Intent(context, AgendaNotificationReceiver.class);
            broadcast.putExtra("sherpa_key", sherpaKey);
            broadcast.putExtra("editionCode", editionCode);
            // The request code is the negated id, for example 42 becomes -42, so under
            // FLAG_UPDATE_CURRENT each appointment keeps its own pending intent and extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -1*notificationId, broadcast, PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);

            int notificationFlags = 0;
            if (EditionPreferences.INSTANCE.isAgendaReminderVibrationActivated()) {
                notificationFlags |= Notification.DEFAULT_VIBRATE;
            }
            if (EditionPreferences.INSTANCE.isAgendaReminderSoundActivated()) {
                notificationFlags |= Notification.DEFAULT_SOUND;
            }
            NotificationData data = NotificationData.Companion.localNotification(subject);
            // The caption is formatted with an empty subject; the subject is carried in the
            // notification data instead.
            PushNotificationFactory.INSTANCE.createPushNotification(notificationId, NotificationChannelFactory.Channel.AGENDA, pendingIntent
                    , createNotificationCaption(""), data, eventDateInMillis, notificationFlags);
        }
    }

    private String getLocalDateString(long alarmDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(alarmDate));
        // Three y letters still print the full year, because SimpleDateFormat shortens the year
        // only when the pattern has exactly two.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyy h:mm a", Locale.getDefault());
        return dateFormat.format(c.getTime());
    }

    /**
     * Returns true only when a process with foreground importance has exactly the package name,
     * ignoring case; processes with a suffixed name do not count, and a null process list means
     * false.
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (context.getPackageName().equalsIgnoreCase(appProcess.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private String getNotificationContent(String subject, String date) {
        // The dialog message is the subject on its first line and the formatted date on the
        // second.
        return subject + "\n" + date;
    }

    private String createNotificationCaption(String subject) {
        // Fills the single-appointment caption template with the given subject.
        return String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_reminder_caption"), subject);
    }

}
