/*
 * Builds Intents for agenda actions, most aimed at the navigation broadcast receiver with an
 * action string and extras keyed by the constants here, which the receiving side must read with
 * the same keys. Every add-to-agenda variant goes through one private helper that sets
 * ADD_TO_AGENDA, the event id and the appointment type, after which some variants add start and
 * end times or a session day filter. Only the go-to-edit intent opens an activity directly, and
 * the go-to-agenda intent is delegated to the page navigation factory.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.agenda.EditAppointmentActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AgendaIntentFactory {

    public static final String VIEW_AGENDA = "com.syrivel.android.intent.VIEW_AGENDA";
    public static final String ADD_TO_AGENDA = "com.syrivel.android.intent.ADD_TO_AGENDA";
    public static final String VIEW_APPOINTMENT = "com.syrivel.android.intent.VIEW_APPOINTMENT";
    public static final String EDIT_APPOINTMENT = "com.syrivel.android.intent.EDIT_APPOINTMENT";
    public static final String ORIGIN = "ORIGIN";
    public static final String EVENT_ID = "EVENT_ID";
    public static final String EVENT_TITLE = "EVENT_TITLE";
    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_END = "EVENT_END";
    public static final String EVENT_TYPE = "EVENT_TYPE";
    public static final String EVENT_ACTION = "EVENT_ACTION";
    public static final String APPOINTMENT_ID = "APPOINTMENT_ID";
    public static final String SESSION_DATE_FILTER_KEY = "dateFilter";
    /**
     * Sent as the event id when no specific entity is being added, and as the default edition
     * code.
     */
    public static final String NO_PARAM = "";
    /**
     * One shared formatter produces the EVENT_START and EVENT_END values, so whoever reads them
     * must parse with the same pattern.
     */
    public static final SimpleDateFormat DATE_AND_HOURS_FORMAT = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat();

    public static Intent buildAddSessionToAgendaIntent(Context context, String sessionId) {

        return buildAddEventIntent(context, sessionId, Appointment.AgendaAppointmentType.SESSION);
    }

    /**
     * @param day day of future session of type "Appointment.AgendaAppointmentType.SESSION" which appointment should be created
     */
    public static Intent buildAddSessionToAgendaIntent(Context context, Date day) {

        // No session id is known here, so the id is left empty and the chosen day goes under
        // dateFilter as an SQL date for the receiver to filter by.
        Intent intent = buildAddEventIntent(context, NO_PARAM, Appointment.AgendaAppointmentType.SESSION);
        intent.putExtra(SESSION_DATE_FILTER_KEY, SQLiteUtils.INSTANCE.formatSQLDate(day));
        return intent;
    }


    public static Intent buildAddExhibitorToAgendaIntent(Context context, String exhibitorId, Date startDate, Date endDate) {
        Intent intent = buildAddEventIntent(context, exhibitorId, Appointment.AgendaAppointmentType.EXHIBITOR);
        // Start and end use DATE_AND_HOURS_FORMAT, unlike the session day above, which is
        // formatted with formatSQLDate.
        intent.putExtra(EVENT_START, DATE_AND_HOURS_FORMAT.format(startDate));
        intent.putExtra(EVENT_END, DATE_AND_HOURS_FORMAT.format(endDate));
        return intent;
    }

    public static Intent buildAddOtherToAgendaIntent(Context context, Date startDate, Date endDate) {
        Intent intent = buildAddEventIntent(context, NO_PARAM, Appointment.AgendaAppointmentType.OTHER);
        intent.putExtra(EVENT_START, DATE_AND_HOURS_FORMAT.format(startDate));
        intent.putExtra(EVENT_END, DATE_AND_HOURS_FORMAT.format(endDate));
        return intent;
    }

    public static Intent buildAddOtherToAgendaIntent(Context context) {
        return buildAddEventIntent(context, NO_PARAM, Appointment.AgendaAppointmentType.OTHER);
    }

    public static Intent buildAddExhibitorToAgendaIntent(Context context, String exhibitorId) {
        return buildAddEventIntent(context, exhibitorId, Appointment.AgendaAppointmentType.EXHIBITOR);
    }

    /**
     * Each add intent carries ADD_TO_AGENDA, EVENT_ID and EVENT_TYPE; the type is sent as its
     * toString() text, so the receiver must turn that text back into a type the same way.
     */
    private static Intent buildAddEventIntent(Context context, String eventId, Appointment.AgendaAppointmentType agendaAppointmentType) {
        Intent addToAgendaIntent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        addToAgendaIntent.setAction(ADD_TO_AGENDA);
        // setFlags replaces any flags already on the intent rather than adding to them.
        addToAgendaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addToAgendaIntent.putExtra(EVENT_ID, eventId);
        addToAgendaIntent.putExtra(EVENT_TYPE, agendaAppointmentType.toString());
        return addToAgendaIntent;
    }

    public static Intent buildViewAppointmentIntent(Context context, String eventId) {
        // Delegates with an empty edition code.
        return buildViewAppointmentIntent(context, eventId, NO_PARAM);
    }

    public static Intent buildViewAppointmentIntent(Context context, String eventId, String editionCode) {
        Intent viewAppointmentIntent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        viewAppointmentIntent.setAction(VIEW_APPOINTMENT);
        viewAppointmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewAppointmentIntent.putExtra(EVENT_ID, eventId);
        // The edition code key is a literal string, not one of the constants above.
        viewAppointmentIntent.putExtra("editionCode", editionCode);
        // ORIGIN records the calling context's class name, for example an activity's, for the
        // receiver to read.
        viewAppointmentIntent.putExtra(ORIGIN, context.getClass().getName());
        return viewAppointmentIntent;
    }

    public static Intent buildEditAppointmentIntent(Context context, String appointmentId) {
        Intent editAppointmentIntent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        editAppointmentIntent.setAction(EDIT_APPOINTMENT);
        editAppointmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The appointment id travels under EVENT_ID here, whereas the direct edit intent below
        // uses APPOINTMENT_ID.
        editAppointmentIntent.putExtra(EVENT_ID, appointmentId);
        return editAppointmentIntent;
    }

    public static Intent buildGoToEditAppointmentIntent(Context context, String appointmentId) {
        // Unlike the others, this targets the edit activity itself instead of the broadcast
        // receiver.
        Intent goToEditAppointmentIntent = new Intent(context, EditAppointmentActivity.class);
        goToEditAppointmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        goToEditAppointmentIntent.putExtra(APPOINTMENT_ID, appointmentId);
        return goToEditAppointmentIntent;
    }

    public static Intent buildGoToAgendaIntent(Context context) {
        // Uses the generic page navigation intent with the agenda page id taken from string
        // resources.
        return NavigationIntentFactory.buildGoToPageIntent(context,context.getString(R.string.agenda_page_id));

    }
}
