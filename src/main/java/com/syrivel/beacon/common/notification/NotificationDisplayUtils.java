package com.syrivel.beacon.common.notification;

import android.content.Context;

import com.syrivel.beacon.common.UserBeaconPreference;
import com.syrivel.beacon.common.beacon.BeaconNotification;

/**
 * Helper class that handles everything that need to be performed to actually
 * display the notification :
 * - Mark the notification has viewed (to avoid display it multiple times if user enter the same zone again)
 * - Noticeing the listener that the notification has been viewed
 */
public class NotificationDisplayUtils {

	public static void showNotification(BeaconNotification notification, Context context) {
		UserBeaconPreference.setBeaconNotificationAsViewed(notification);
		NotificationListenerFactory.newListener().onNotificationReadyToBeDisplayed(context, notification);
	}

}
