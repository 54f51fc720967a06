/*
 * Writes a notification id into an intent as an int extra under one key, and reads it back from a
 * wrapped intent; the builder writes it and the receiver reads it.
 */
package com.syrivel.beacon.common.receiver;

import android.content.Intent;

public class BeaconNotificationIntentDecorator {

	public static final String NOTIFICATION_INTENT_KEY = "ACTION";
	private final Intent intent;

	public static BeaconNotificationIntentDecorator fromIntent(Intent intent) {
		return new BeaconNotificationIntentDecorator(intent);
	}

	public static Intent decorate(Intent intent, int notificationId) {
		intent.putExtra(NOTIFICATION_INTENT_KEY, notificationId);
		return intent;
	}

	private BeaconNotificationIntentDecorator(Intent intent) {
		this.intent = intent;
	}

	public int getNotificationID() {
		// Returns -1 when the intent has no such extra.
		return intent.getIntExtra(NOTIFICATION_INTENT_KEY, -1);
	}
}
