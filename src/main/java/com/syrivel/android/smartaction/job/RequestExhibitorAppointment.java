/*
 * Asks the app to open the appointment-request page for one exhibitor. It broadcasts a go-to-page
 * intent whose page is REQUEST_APPOINTMENT's action code and whose target is the exhibitor ID.
 * Both overloads end in the same broadcast, and the bundle is never read.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class RequestExhibitorAppointment implements SmartActionJob {
    private final String exhibitorID;

    public RequestExhibitorAppointment(String exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle args) {
        Intent intent = NavigationIntentFactory.buildGoToPageIntent(
                context,
                SmartAction.REQUEST_APPOINTMENT.getActionCode(),
                exhibitorID);

        context.sendBroadcast(intent);
    }
}
