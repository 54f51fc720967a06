/*
 * Handles the tap broadcast from a beacon notification. It reads the notification id from the
 * intent and asks NaoBeaconDataProvider to look that notification up. The strategy callback then
 * passes the found notification to a fresh listener's onNotificationOpened.
 */
package com.syrivel.beacon.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.geolocation.telmeno.NaoBeaconDataProvider;
import com.syrivel.beacon.common.data.NotificationFinderStrategy;
import com.syrivel.beacon.common.notification.NotificationListenerFactory;

public class BeaconNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final BeaconNotificationIntentDecorator decorator = BeaconNotificationIntentDecorator.fromIntent(intent);
		final NaoBeaconDataProvider provider = new NaoBeaconDataProvider();
		final NotificationFinderStrategy strategy = createNotificationStrategy(context);
		provider.retrieveNotification(decorator.getNotificationID(), strategy, context);
	}

	/**
	 * The callback passes the application context, not the receiver's context, to the listener.
	 */
	NotificationFinderStrategy createNotificationStrategy(final Context context) {
		return beaconNotification -> {
			Context applicationContext = context.getApplicationContext();
			NotificationListenerFactory.newListener().onNotificationOpened(applicationContext, beaconNotification);
		};
	}
}
