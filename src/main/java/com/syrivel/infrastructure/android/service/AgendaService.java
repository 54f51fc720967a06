/*
 * Computes the first and last dates of the agenda, colours agenda views by appointment type, opens
 * exhibitor or session pages for appointments, and schedules agenda reminder alarms. Reminders go
 * through AgendaObjects: its constructor loads the active and unused appointment lists and cancels
 * alarms for both. updateAgendaReminders then registers new alarms for the active list, so
 * scheduling always follows a full clear. Each alarm is a broadcast PendingIntent to
 * AgendaEventAlarmReceiver whose request code is the appointment's user-data id. This is what lets
 * clearing and rescheduling refer to the same alarm.
 */
package com.syrivel.infrastructure.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.syrivel.android.R;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.broadcastreceiver.AgendaEventAlarmReceiver;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.NewAgendaDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class AgendaService {

    public static Date resolveFirstAgendaDate(final Context context) {
        final Date showFirstDate = CurrentEditionQueryFactory.INSTANCE.resolveShowFirstDate();

        final Calendar c = Calendar.getInstance();
        c.setTime(showFirstDate);

        // the agenda starts a number of days before the first day of show, this number depends on the edition
        final int agendaDaysBeforeShow = context.getResources().getInteger(R.integer.agenda_days_before_show);
        // Adding to DAY_OF_WEEK shifts the date by whole days and keeps the time of day. For
        // example, a show starting on the 10th with a value of 2 gives the 8th.
        c.add(Calendar.DAY_OF_WEEK, -agendaDaysBeforeShow);

        return c.getTime();
    }


    /**
     * Get latest Agenda Day
     * @return Date of last Agenda Day
     */
    public static Date resolveLastAgendaDate() {
        // Treats the last list element as the last day, so this depends on getDays returning days
        // in ascending order. An empty list yields the current date and time instead.
        final List<AgendaDay> days = NewAgendaDataProvider.getDays();

        if (days.size() == 0) {
            return new Date();
        } else {
            return days.get(days.size() - 1).getDayTime();
        }
    }

    public static Date getCurrentDateTime() {
        return new Date();
    }

    /**
     * Set the views background depending on the appointment type
     * @param cardView: CardView
     * @param timeColor: View of the hour timeline having a background
     * @param exerciseType: Appointment.AgendaAppointmentType
     */
    public static <T extends View> void setBackgroundForEvent(final T cardView, final T timeColor, final Appointment.AgendaAppointmentType exerciseType) {
        // This initial value only matters for the default branch. When exerciseType is null,
        // neither view is touched at all.
        int backgroundColorRes = EditionPackageResources.Companion.getInstance().getAgendaOtherBackground();

        if (exerciseType != null) {
            switch(exerciseType) {
                case MEETING:
                case MEETING_CONNECT:
                case OTHER:
                    backgroundColorRes = EditionPackageResources.Companion.getInstance().getAgendaOtherBackground();
                    break;
                case EXHIBITOR:
                    backgroundColorRes = EditionPackageResources.Companion.getInstance().getAgendaExhibitorBackground();
                    break;

                case SESSION:
                    backgroundColorRes = EditionPackageResources.Companion.getInstance().getAgendaEventBackground();
                    break;
                // An unrecognised type is logged and keeps the "other" background.
                default:
                    Timber.w("Unknown appointment type");
            }

            // Change color of the card and time colored view
            final ColorDrawable cardDrawable = new ColorDrawable(backgroundColorRes);
            cardView.setBackground(cardDrawable);

            final ColorDrawable colorDrawable = new ColorDrawable(backgroundColorRes);
            colorDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.OVERLAY);
            timeColor.setBackground(colorDrawable);
        }
    }

    public static void gotoTarget(final Context context, final Appointment appointment) {
        gotoTarget(context, appointment.getType(), appointment.getTargetID());
    }

    /**
     * Only EXHIBITOR and SESSION lead anywhere. Any other type, including null, does nothing.
     */
    public static void gotoTarget(final Context context, final Appointment.AgendaAppointmentType targetType, final int targetId) {
        if (targetType == Appointment.AgendaAppointmentType.EXHIBITOR) {
            NavigationService.gotoExhibitor(context, targetId);
        } else if (targetType == Appointment.AgendaAppointmentType.SESSION) {
            NavigationService.gotoSession(context, targetId);
        }
    }

    /**
     * Delete all Agenda Reminders
     * @param context context
     */
    public static void clearAgendaReminders(final Context context) {
        // constructing AgendaObjects clears all alarms
        new AgendaObjects(context);
    }


    /**
     * Update all Agenda Reminders
     * @param context context
     */
    public static void updateAgendaReminders(final Context context) {
        try {
            final AgendaObjects ao = new AgendaObjects(context);

            final Calendar dtConfAlarm = Calendar.getInstance();
            final Date currentDate = new Date();

            PendingIntent pi;
            for (final Appointment appointment : ao.apActiveList) {
                // An alert interval of -1 means the appointment has no reminder.
                if (appointment.getAlertInterval() == -1) {
                    continue;
                }

                // Alarm time is the start time minus the alert interval. For example, a 14:00
                // start with an interval of 15 gives 13:45.
                dtConfAlarm.setTime(appointment.getBegin());
                dtConfAlarm.add(Calendar.MINUTE, -appointment.getAlertInterval());

                // Only alarms at or after the current time are registered, so reminders that have
                // already passed are skipped rather than fired immediately.
                if (currentDate.getTime() <= dtConfAlarm.getTimeInMillis()) {
                    pi = createPendingIntent(context, new Intent(context, AgendaEventAlarmReceiver.class), appointment);
                    // Each registration reuses the pi variable, but every appointment gets its own
                    // PendingIntent because the request code differs.
                    ao.alarmManager.set(AlarmManager.RTC_WAKEUP, dtConfAlarm.getTimeInMillis(), pi);
                }
            }
        } catch (final Exception e) {
            // Any failure only logs. If it happens after AgendaObjects has cleared alarms,
            // reminders stay cancelled until the next successful call.
            Timber.w(e, "Unable to set the next Agenda reminder, database not accessible yet");
        }
    }

    /**
     * Create Pending intent for alarm
     * @param context context
     * @param intent intent pending intent
     * @param ap appointment date to wake
     * @return Pending Intent
     */
    private static PendingIntent createPendingIntent(final Context context, final Intent intent, final Appointment ap) {
        // These extras are what AgendaEventAlarmReceiver gets when the alarm fires.
        intent.putExtra("sherpa_key", ap.getId());

        intent.putExtra("APPOINTMENT_ID", ap.getUserDataId());
        intent.putExtra("APPOINTMENT_SUBJECT", ap.getSubject());
        intent.putExtra("TARGETID", ap.getTargetID());
        intent.putExtra("TYPE", ap.getType().toString());
        intent.putExtra("DATE", ap.getBegin().getTime());
        intent.putExtra("editionCode", EditionValues.INSTANCE.getEditionCode());

        // The request code is the user-data id, so two appointments sharing that id would share a
        // single alarm. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent instead of keeping the old ones.
        return PendingIntent.getBroadcast(context, ap.getUserDataId(), intent,
                                          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Clear alarms for all appointment set in the database
     *
     * @param context context
     * @param am      alarm manager
     * @param ar      arrayList of Appointment
     */
    private static void clearAlarms(final Context context, final AlarmManager am, final List<Appointment> ar) {
        // A single Intent is reused for every appointment. Its extras are overwritten each pass,
        // which does not matter because extras play no part in PendingIntent matching, while the
        // request code does.
        final Intent intent = new Intent(context, AgendaEventAlarmReceiver.class);

        for (final Appointment ap : ar) {
            final PendingIntent sender = createPendingIntent(context, intent, ap);
            if (sender != null) {
                // Cancels the PendingIntent itself and then removes any alarm registered with it.
                sender.cancel();
                am.cancel(sender);
            }
        }
    }

    /**
     * Creating an instance clears every alarm for both lists as a side effect. The active list is
     * what updateAgendaReminders then reschedules.
     */
    private static class AgendaObjects {
        final List<Appointment> apActiveList;
        final List<Appointment> apUnusedList;
        final AlarmManager alarmManager;
        final Context context;

        public AgendaObjects(final Context context) {
            this.context = context;
            this.apActiveList = AgendaDataProvider.getAppointmentsForConferenceDays(true);
            this.apUnusedList = AgendaDataProvider.getAppointmentsForConferenceDays(false);

            this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            clearAlarms();
        }

        private void clearAlarms() {
            AgendaService.clearAlarms(context, alarmManager, apUnusedList);
            AgendaService.clearAlarms(context, alarmManager, apActiveList);
        }
    }
}
