package com.syrivel.infrastructure.android.activity.permission;

/**
 * Listener told by {@link PermissionManager} when the device location, Bluetooth or notification
 * state changes.
 */
public interface PermissionCallbacks {

    void onLocationStatusChanged(boolean status);

    void onBluetoothStatusChanged(int state);

    void onNotificationStatusChanged(boolean status);
}
