/*
 * Bus message carrying a permission state string and an optional label. The constants supply view
 * names and enabled or disabled values for location, Bluetooth and push notifications, so posters
 * and listeners can share them.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnPermissionStateChangeEvent {

    public static final String PERMISSIONS_BEACON_VIEW = "PermissionsBeaconView";
    public static final String PERMISSIONS_LOCATION_VIEW = "PermissionsLocationView";
    public static final String LOCATION_ENABLED = "location_enabled";
    public static final String LOCATION_DISABLED = "location_disabled";
    public static final String BLUETOOTH_ENABLED = "bluetooth_enabled";
    public static final String BLUETOOTH_DISABLED = "bluetooth_disabled";
    public static final String PERMISSIONS_PUSH_NOTIFICATIONS_VIEW = "PermissionsPushNotificationsView";
    public static final String PUSH_NOTIFICATIONS_ENABLED = "push_notifications_enabled";
    public static final String PUSH_NOTIFICATIONS_DISABLED = "push_notifications_disabled";

    private final String permissionState;
    /**
     * This stays empty when the one-argument constructor is used, so getPermissionLabel does not
     * return null on that path.
     */
    private String permissionLabel = "";

    public OnPermissionStateChangeEvent(String permissionState) {
        this.permissionState = permissionState;
    }

    public OnPermissionStateChangeEvent(String permissionState, String permissionLabel) {
        this.permissionState = permissionState;
        this.permissionLabel = permissionLabel;
    }

    public String getPermissionState() {
        return permissionState;
    }

    public String getPermissionLabel() {
        return permissionLabel;
    }

}
