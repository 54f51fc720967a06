package com.syrivel.infrastructure.android.utils;

import android.content.Intent;

import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;

/**
 * Reads the agenda form extras written by AgendaIntentFactory: the event id, null when absent; the
 * appointment id, "" when absent (an add form, not the edit of an appointment).
 */
public final class AgendaIntentUtils {

    private AgendaIntentUtils() {
    }

    public static String extractEventID(final Intent intent) {
        return intent.getStringExtra(AgendaIntentFactory.EVENT_ID);
    }

    public static String extractAppointmentID(final Intent intent) {
        final String appointmentId = intent.getStringExtra(AgendaIntentFactory.APPOINTMENT_ID);
        return appointmentId == null ? "" : appointmentId;
    }
}
