package com.syrivel.beacon.common.data;

import android.content.Context;

/**
 * Looks up beacon notifications by id.
 */
public interface BeaconNotificationDataProvider {

    void retrieveNotification(int notificationId, NotificationFinderStrategy strategy, Context context);
}
