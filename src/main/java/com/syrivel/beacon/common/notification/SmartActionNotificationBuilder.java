/*
 * Collects a title, a message and two ids through chained setters, then posts a local
 * notification. Tapping that notification sends a broadcast to BeaconNotificationReceiver with the
 * notification id attached as an extra. The group id is used twice: once as the PendingIntent
 * request code, and once, offset by NOTIFICATION_ID_MIN, as the id of the shown notification.
 */
package com.syrivel.beacon.common.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.notification.NotificationChannelFactory;
import com.syrivel.android.notification.PushNotificationFactory;
import com.syrivel.atouch.plugin.pushnotification.NotificationData;
import com.syrivel.beacon.common.receiver.BeaconNotificationIntentDecorator;
import com.syrivel.beacon.common.receiver.BeaconNotificationReceiver;

public class SmartActionNotificationBuilder {

	/**
	 * Added to the group id so that these notification ids start at 5000; for example, group id 7
	 * gives notification id 5007.
	 */
	public static final int NOTIFICATION_ID_MIN = 5000;

	private int notificationID;
	private String title;
	private String message;
	private int notificationGroupID;

	public SmartActionNotificationBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public SmartActionNotificationBuilder setNotificationID(int notificationID) {
		this.notificationID = notificationID;
		return this;
	}

	public SmartActionNotificationBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public SmartActionNotificationBuilder setNotificationGroupID(int notificationGroupID) {
		this.notificationGroupID = notificationGroupID;
		return this;
	}

	public void build(Context context) {
		// BeaconNotificationReceiver reads this extra back through
		// BeaconNotificationIntentDecorator.getNotificationID, so the id set here is the one that
		// gets looked up on a tap.
		final Intent intent = BeaconNotificationIntentDecorator.decorate(new Intent(context, BeaconNotificationReceiver.class), notificationID);
		// Because the group id is the request code and FLAG_UPDATE_CURRENT is set, a later build
		// for the same group reuses the existing PendingIntent and refreshes its extras.
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context,
				notificationGroupID,
				intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		final NotificationData notificationData = NotificationData.Companion.localNotification(message);
		PushNotificationFactory.INSTANCE.createPushNotification(
				NOTIFICATION_ID_MIN + notificationGroupID,
                NotificationChannelFactory.Channel.MAIN,
				pendingIntent,
                title,
				notificationData,
				System.currentTimeMillis(),
				null
		);
	}
}
