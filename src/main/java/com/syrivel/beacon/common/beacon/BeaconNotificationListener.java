package com.syrivel.beacon.common.beacon;

import android.content.Context;

/**
 * Reacts to a beacon notification being ready to display and to the user opening it.
 */
public interface BeaconNotificationListener {

    void onNotificationOpened(Context context, BeaconNotification notification);

    void onNotificationReadyToBeDisplayed(Context context, BeaconNotification notification);
}
