package com.syrivel.infrastructure.android.utils;

import android.content.Intent;

import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;

/**
 * Reads the agenda form extras written by AgendaIntentFactory; null when absent.
 */
public final class AgendaIntentUtils {

    private AgendaIntentUtils() {
    }

    public static String extractEventID(final Intent intent) {
        return intent.getStringExtra(AgendaIntentFactory.EVENT_ID);
    }

    public static String extractAppointmentID(final Intent intent) {
        return intent.getStringExtra(AgendaIntentFactory.APPOINTMENT_ID);
    }
}
