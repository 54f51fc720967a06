/*
 * Turns agenda navigation broadcasts into activity starts, as one link of the consumer chain.
 * canConsumeAction claims three actions, and doConsume builds the target intent. For ADD_TO_AGENDA
 * it picks an add form class from the type string and copies every broadcast extra into it. For
 * the other two actions it opens the edit screen, with the event id moved under APPOINTMENT_ID.
 * buildAddEventIntent skips the broadcast and gives an activity the session form with the same
 * extras.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.agenda.AddCustomAppointmentActivity;
import com.syrivel.infrastructure.android.activity.agenda.AddExhibitorActivity;
import com.syrivel.infrastructure.android.activity.agenda.AddSessionActivity;
import com.syrivel.infrastructure.android.activity.agenda.EditAppointmentActivity;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;

/**
 * Opens the agenda forms: ADD_TO_AGENDA picks the add form by EVENT_TYPE; VIEW_APPOINTMENT and
 * EDIT_APPOINTMENT open the appointment whose id travels as EVENT_ID.
 */
public class GotoAgendaIntentConsumer extends AbstractIntentConsumer {

    /**
     * The add form for a session, started directly by an activity.
     */
    public static Intent buildAddEventIntent(final Context context, final String sessionId) {
        // No FLAG_ACTIVITY_NEW_TASK is set here, since an activity context starts this intent,
        // unlike the receiver context in doConsume.
        final Intent intent = new Intent(context, AddSessionActivity.class);
        intent.putExtra(AgendaIntentFactory.EVENT_ID, sessionId);
        intent.putExtra(AgendaIntentFactory.EVENT_TYPE, Appointment.AgendaAppointmentType.SESSION.toString());
        return intent;
    }

    @Override
    protected boolean canConsumeAction(final String action, final Intent intent) {
        // A broadcast without action gives null, which equals none of the constants, so it passes
        // to the next link.
        return AgendaIntentFactory.ADD_TO_AGENDA.equals(action)
                || AgendaIntentFactory.VIEW_APPOINTMENT.equals(action)
                || AgendaIntentFactory.EDIT_APPOINTMENT.equals(action);
    }

    @Override
    protected void doConsume(final Context context, final Intent broadcastedIntent) {
        final Intent target;
        if (AgendaIntentFactory.ADD_TO_AGENDA.equals(broadcastedIntent.getAction())) {
            // The type travels as AgendaAppointmentType.toString(), which is null for OTHER.
            final String type = broadcastedIntent.getStringExtra(AgendaIntentFactory.EVENT_TYPE);
            final Class<?> form;
            // The constant string is on the left, so a null type (an absent extra or OTHER)
            // matches nothing and falls through to the custom appointment form.
            if (Appointment.AgendaAppointmentType.SESSION.toString().equals(type)) {
                form = AddSessionActivity.class;
            } else if (Appointment.AgendaAppointmentType.EXHIBITOR.toString().equals(type)) {
                form = AddExhibitorActivity.class;
            } else {
                form = AddCustomAppointmentActivity.class;
            }
            target = new Intent(context, form);
            // Because every extra is copied, the form receives EVENT_ID and EVENT_TYPE under the
            // keys the broadcast used.
            NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, target);
        } else {
            // VIEW_APPOINTMENT and EDIT_APPOINTMENT both land here. Only the event id is handed
            // on, renamed to APPOINTMENT_ID, the key AgendaIntentUtils.extractAppointmentID reads.
            target = new Intent(context, EditAppointmentActivity.class);
            target.putExtra(AgendaIntentFactory.APPOINTMENT_ID, broadcastedIntent.getStringExtra(AgendaIntentFactory.EVENT_ID));
        }
        // The context is a broadcast receiver's, not an activity's, so the new activity needs its
        // own task.
        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
