/*
 * Reacts to a share-location broadcast by logging the user in, then, on success, launching
 * GeoLocationRequestActivity through a decorated intent. That intent carries a REQUEST_LOCATION
 * broadcast with the same TargetUserID. Login runs through a callback, so the receiving context is
 * kept in a field for shareUserLocation to use later. Login failure only produces a toast.
 */
package com.syrivel.android.peoplefinder.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.BroadcastIntentDelegator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;

public class ShareLocationBroadcastReceiver extends BroadcastReceiver {

    private static final String BROADCAST_ACTION = "com.syrivel.android.peoplefinder.REQUEST_LOCATION";

    /**
     * Overwritten on every onReceive and read later by shareUserLocation from the login callback,
     * so it always holds the most recently received context.
     */
    private Context context;

    public void onReceive(final Context context, Intent intent) {
        final String targetUserId = intent.getStringExtra("TargetUserID");
        this.context = context;

        // A missing or empty target id ends the work silently: no login attempt and no toast.
        if(StringUtils.isNotNullAndNotEmpty(targetUserId)) {
            LoginDSL.INSTANCE.login(context, new LoginListener() {
                public void onSuccess() {
                    shareUserLocation(targetUserId);
                }

                public void onError() {
                    // The error toast needs an activity in front; with none, the failure is
                    // dropped without any message.
                    Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
                    if(currentActivity != null) {
                        ToastUtilKt.showToast(currentActivity,
                                  LocalizableResourceUtils.INSTANCE.getLocalizedString("sharelocation_login_error"),
                                  Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    private void shareUserLocation(String targetUserId) {
        // The inner broadcast repeats the TargetUserID extra so whoever handles REQUEST_LOCATION
        // knows whom to answer.
        Intent broadcastToSend = new Intent(BROADCAST_ACTION);
        broadcastToSend.putExtra("TargetUserID", targetUserId);
        // The delegator wraps the broadcast so it can travel as an intent extra and be handed to
        // the decorated-intent factory below.
        BroadcastIntentDelegator delegator = new BroadcastIntentDelegator(broadcastToSend);

        Intent activityIntent = new Intent(context, GeoLocationRequestActivity.class);
        // NEW_TASK is required because the activity is started from a receiver's non-activity
        // context.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("DECORATE_INTENT_KEY", delegator);

        DecoratedIntentFactory factory = new DecoratedIntentFactory(delegator);
        factory.createActivityIntent(activityIntent).processIntent(context);
    }
}
