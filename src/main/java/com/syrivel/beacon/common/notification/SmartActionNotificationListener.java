/*
 * Handles the two moments of a beacon notification. When it is ready, the listener records a
 * displayed statistic and builds the system notification. When it is opened, the listener records
 * a clicked statistic and broadcasts the notification's action as a smart-action intent. Both
 * statistics carry the notification id as text under one source label.
 */
package com.syrivel.beacon.common.notification;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.beacon.common.beacon.BeaconNotification;
import com.syrivel.beacon.common.beacon.BeaconNotificationListener;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

public class SmartActionNotificationListener implements BeaconNotificationListener {

	/**
	 * Source label sent with every statistic from this listener.
	 */
	private static final String BEACON_NOTIFICATION_STAT_FROM = "BeaconNotification";

	private void sendSmartAction(String action, Context context) {
		Intent intent = NavigationIntentFactory.newSmartActionIntent(action);
		context.sendBroadcast(intent);
	}

	@Override
	public void onNotificationOpened(Context context, BeaconNotification notification) {
		sendBeaconNotificationStatistics(StatisticEvents.NOTIFICATION_CLICKED, notification.getId());
		sendSmartAction(notification.getAction(), context);
	}

	/**
	 * The id serves as both the notification id and the group id, so each beacon notification gets
	 * its own system notification and PendingIntent; the title is the app name.
	 */
	@Override
	public void onNotificationReadyToBeDisplayed(Context context, BeaconNotification notification) {
		// Statistics
		sendBeaconNotificationStatistics(StatisticEvents.NOTIFICATION_DISPLAYED, notification.getId());
		// Notification.
		new SmartActionNotificationBuilder()
				.setMessage(notification.getMessage())
				.setNotificationID(notification.getId())
				.setTitle(context.getString(R.string.app_name))
				.setNotificationGroupID(notification.getId())
				.build(context);
	}

	private void sendBeaconNotificationStatistics(StatisticEvents event, int id) {
		StatisticRepository.INSTANCE.send(event, BEACON_NOTIFICATION_STAT_FROM, String.valueOf(id));
	}
}
