/*
 * Hands out a new SmartActionNotificationListener on each call, so callers never share listener
 * state.
 */
package com.syrivel.beacon.common.notification;

import com.syrivel.beacon.common.beacon.BeaconNotificationListener;

public class NotificationListenerFactory {

	public static BeaconNotificationListener newListener() {
		return new SmartActionNotificationListener();
	}
}
