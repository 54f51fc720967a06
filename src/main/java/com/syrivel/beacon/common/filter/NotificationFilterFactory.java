/*
 * Creates the package-private filter types, so callers outside the package use them only through
 * BeaconNotificationFilter. asList chains the given filters in the order passed.
 */
package com.syrivel.beacon.common.filter;

import java.util.Date;

public class NotificationFilterFactory {

    /**
     * The viewed-ID list is read when this filter is created, not when it is applied.
     */
    public static BeaconNotificationFilter newAlreadyShownFilter() {
        return new AlreadyShowNotificationFilter();
    }

    public static BeaconNotificationFilter asList(BeaconNotificationFilter... filters) {
        return new NotificationFilterCollection(filters);
    }

    public static BeaconNotificationFilter newBetweenDateFilter(Date date) {
        return new BetweenDateFilter(date);
    }

    public static BeaconNotificationFilter newNotificationActivatedFilter() {
        return new NotificationActivatedFilter();
    }

}
