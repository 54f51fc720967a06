package com.syrivel.infrastructure.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;

/**
 * Tap on an appointment reminder notification (sent by AgendaEventAlarmReceiver while the app is
 * in the background): opens the appointment, as the reminder dialog's "view" button does.
 */
public class AgendaNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String sherpaKey = intent.getStringExtra("sherpa_key");
        String editionCode = intent.getStringExtra("editionCode");
        if (StringUtils.isNotNullAndNotEmpty(sherpaKey)) {
            context.sendBroadcast(AgendaIntentFactory.buildViewAppointmentIntent(context, sherpaKey, editionCode));
        }
    }
}
