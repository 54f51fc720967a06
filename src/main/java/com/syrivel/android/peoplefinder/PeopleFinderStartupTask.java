package com.syrivel.android.peoplefinder;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrivel.android.peoplefinder.receiver.RequestLocationBroadcastReceiver;
import com.syrivel.android.peoplefinder.receiver.ShareLocationBroadcastReceiver;
import com.syrivel.atouch.infrastructure.android.task.BroadcastReceiverStartupTask;

/**
 * Registers the people-finder receivers at application start: the "sharelocation" smart action
 * (a local broadcast) starts the login and location request, and the location request, once
 * granted, sends the user's position to the target user.
 */
public class PeopleFinderStartupTask implements BroadcastReceiverStartupTask {

    private static final String SHARE_LOCATION_ACTION = "com.syrivel.android.peoplefinder.SHARE_LOCATION";
    private static final String REQUEST_LOCATION_ACTION = "com.syrivel.android.peoplefinder.REQUEST_LOCATION";

    @Override
    public void run(Context context) {
        Context appContext = context.getApplicationContext();
        LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(new ShareLocationBroadcastReceiver(), new IntentFilter(SHARE_LOCATION_ACTION));
        IntentFilter requestFilter = new IntentFilter(REQUEST_LOCATION_ACTION);
        RequestLocationBroadcastReceiver requestReceiver = new RequestLocationBroadcastReceiver();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(requestReceiver, requestFilter);
        ContextCompat.registerReceiver(appContext, requestReceiver, requestFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
