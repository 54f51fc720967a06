package com.syrivel.infrastructure.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.syrivel.atouch.infrastructure.android.task.BroadcastReceiverStartupTask;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;

/**
 * Registers the shared navigation receiver (Koin qualifier "AndroidNavigationBroadcast") on the
 * application context for every navigation action its intent consumers handle, so navigation
 * broadcasts sent by action reach it for the whole life of the process.
 */
public class BroadcastApplicationStartupTask implements BroadcastReceiverStartupTask {

    /**
     * The actions consumed by the navigation chain: GotoPageIntentConsumer, GotoHomePageConsumer,
     * ActiveTouchConsumer and the agenda consumer, plus chat and sign-in navigation.
     */
    private static final String[] NAVIGATION_ACTIONS = {
            "com.syrivel.android.intent.GO_TO",
            "com.syrivel.android.intent.GO_TO_HOME",
            "com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE",
            "com.syrivel.android.intent.GO_TO_CHAT",
            "com.syrivel.android.intent.SIGN_IN_ACTION",
            "com.syrivel.android.intent.activ_touch_login",
            "com.syrivel.android.intent.activ_touch_logout",
            "com.syrivel.android.intent.activ_touch_add_note",
            "com.syrivel.android.intent.activ_touch_add_short_list",
            "com.syrivel.android.intent.activ_touch_add_agenda_appointment",
            "com.syrivel.android.intent.activ_touch_view_booth",
            "com.syrivel.android.intent.VIEW_AGENDA",
            "com.syrivel.android.intent.ADD_TO_AGENDA",
            "com.syrivel.android.intent.VIEW_APPOINTMENT",
            "com.syrivel.android.intent.EDIT_APPOINTMENT"
    };

    @Override
    public void run(Context context) {
        final BroadcastReceiver navigationReceiver = KoinJavaComponent.get(BroadcastReceiver.class,
                QualifierKt.named("AndroidNavigationBroadcast"));

        final IntentFilter filter = new IntentFilter();
        for (String action : NAVIGATION_ACTIONS) {
            filter.addAction(action);
        }
        // Navigation broadcasts come from the application itself only.
        ContextCompat.registerReceiver(context.getApplicationContext(), navigationReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
