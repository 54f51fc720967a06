/*
 * Turns a scheduled agenda alarm broadcast into a local notification on the agenda channel, then
 * calls AgendaService to reschedule reminders. It acts only when all five extras are present and
 * the scheme extra equals this app's scheme_name resource. The appointment date sets both the
 * content text and the notification time. Sound and vibration flags come from the edition
 * preferences. Tapping the notification broadcasts a smart action that opens the agenda page.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.notification.NotificationChannelFactory;
import com.syrivel.android.notification.PushNotificationFactory;
import com.syrivel.atouch.plugin.pushnotification.NotificationData;
import com.syrivel.common.util.ApacheBridge;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;

import java.util.Date;

/**
 * The broadcast receiver in charge of showing the agenda notification.
 */
public class AgendaAlarmReceiver extends BroadcastReceiver {

    /**
     * Extra keys the alarm intent must carry; onReceive does nothing unless all five are present.
     */
    public static final String APPOINTMENT_SHERPA_KEY_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.id";
    public static final String CURRENT_SCHEME_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.scheme_id";
    public static final String APPOINTMENT_SUBJECT_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.subject";
    public static final String APPOINTMENT_DATE_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.date";
    public static final String APPOINTMENT_APPOINTMENT_COUNT = "com.syrivel.infrastructure.android.broadcastreceiver.appointmentCount";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra or a scheme mismatch makes the broadcast a no-op, and reminders are not
        // rescheduled either.
        if (intentContainAllParameters(context, intent)) {
            String subject = intent.getExtras().getString(APPOINTMENT_SUBJECT_INTENT_KEY);
            Date date = SQLiteUtils.INSTANCE.parseDateTime(intent.getExtras().getString(APPOINTMENT_DATE_INTENT_KEY));
            String key = intent.getExtras().getString(APPOINTMENT_SHERPA_KEY_INTENT_KEY);
            Integer totalAppointmentCount = intent.getExtras().getInt(APPOINTMENT_APPOINTMENT_COUNT);
            // Flags are OR-ed, so with both preferences on the value is DEFAULT_VIBRATE |
            // DEFAULT_SOUND; with both off it stays 0.
            int notificationFlags = 0;
            if (EditionPreferences.INSTANCE.isAgendaReminderVibrationActivated()) {
                notificationFlags |= Notification.DEFAULT_VIBRATE;
            }
            if (EditionPreferences.INSTANCE.isAgendaReminderSoundActivated()) {
                notificationFlags |= Notification.DEFAULT_SOUND;
            }

            NotificationData data = NotificationData.Companion.localNotification(createNotificationContentText(date));
            // Passes 0 as the first argument, where AgendaEventAlarmReceiver passes a
            // per-appointment id.
            PushNotificationFactory.INSTANCE.createPushNotification(0, NotificationChannelFactory.Channel.AGENDA, createPendingIntent(context),
                    createNotificationCaption(context, subject, totalAppointmentCount), data, date.getTime(), notificationFlags);
            // Runs after the notification is posted so that the next reminder gets scheduled.
            AgendaService.updateAgendaReminders(context);
        }
    }

    private String createNotificationContentText(Date date) {
        // An appointment later today shows only hour and minute; one on another day shows weekday,
        // month and hour.
        return ApacheBridge.Date.INSTANCE.isSameDay(date, new Date()) ? DateUtils.INSTANCE.formatHourMinute(date) : DateUtils.INSTANCE.formatLongWeekdayLongMonthAndHour(date);
    }

    private PendingIntent createPendingIntent(Context context) {
        // The action string is "openPage/" followed by the agenda_page_id resource.
        Intent notificationIntent = NavigationIntentFactory.newSmartActionIntent(String.format("openPage/%s", context.getString(R.string.agenda_page_id)));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras each time; FLAG_IMMUTABLE sets the mutability that newer Android versions
        // require.
        return PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }

    private String createNotificationCaption(Context context, String subject, Integer totalAppointmentCount) {
        // With a count of 1 only the subject fills the caption; with a count of 3 the plural
        // caption gets the subject and 2, the number of other appointments.
        if (totalAppointmentCount == 1) {
            return String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_reminder_caption"), subject);
        } else {
            return String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_reminder_caption_many_appointment"),
                    subject, totalAppointmentCount - 1);
        }
    }

    /**
     * Extras are checked in order, and the scheme comparison comes last; an alarm carrying another
     * scheme id is ignored.
     */
    private boolean intentContainAllParameters(Context context, Intent intent) {
        return intent.getExtras().containsKey(CURRENT_SCHEME_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_SHERPA_KEY_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_DATE_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_SUBJECT_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_APPOINTMENT_COUNT)
                && intent.getExtras().getString(CURRENT_SCHEME_INTENT_KEY).equals(context.getString(R.string.scheme_name));
    }

}
