/*
 * Static helpers over BeaconPreferences that record and look up which beacon notifications were
 * already shown, storing their IDs as strings in a single array.
 */
package com.syrivel.beacon.common;

import com.syrivel.beacon.common.beacon.BeaconNotification;
import com.syrivel.common.util.ApacheBridge;

import java.util.Arrays;

public class UserBeaconPreference {

    public static void setBeaconNotificationAsViewed(BeaconNotification notification) {
        String[] beaconNotificationViewed = getAllBeaconViewed();
        // Appending copies into an array one longer: stored {"3","7"} plus ID 9 saves
        // {"3","7","9"}. There is no duplicate check, so marking the same notification twice
        // stores its ID twice.
        String[] newBeaconNotificationViewed = Arrays.copyOf(beaconNotificationViewed, beaconNotificationViewed.length + 1);
        newBeaconNotificationViewed[newBeaconNotificationViewed.length - 1] = String.valueOf(notification.getId());
        BeaconPreferences.INSTANCE.setShown(newBeaconNotificationViewed);
    }

    public static boolean isNotificationRepeatable() {
        return BeaconPreferences.INSTANCE.getRepetable();
    }

    public static boolean isNotificationAlreadyViewed(BeaconNotification notification) {
        return isNotificationAlreadyViewed(pullAllViewedNotificationIDs(), notification);
    }

    /**
     * Takes an array that is already loaded, so a caller checking many notifications reads the
     * preferences only once.
     */
    public static boolean isNotificationAlreadyViewed(String[] strings, BeaconNotification notification) {
        return ApacheBridge.Array.INSTANCE.contains(strings, String.valueOf(notification.getId()));
    }

    public static String[] pullAllViewedNotificationIDs() {
        return getAllBeaconViewed();
    }

    private static String[] getAllBeaconViewed() {
        return BeaconPreferences.INSTANCE.getShown();
    }

}
