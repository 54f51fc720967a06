package com.syrivel.beacon.common.filter;

import com.syrivel.beacon.common.beacon.BeaconNotification;

/**
 * Combines filters with AND: it runs them in array order and stops at the first rejection. An
 * empty array accepts everything.
 */
class NotificationFilterCollection implements BeaconNotificationFilter {

    private final BeaconNotificationFilter[] filters;

    NotificationFilterCollection(BeaconNotificationFilter[] filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(BeaconNotification value) {
        for (BeaconNotificationFilter filter : filters) {
            if (!filter.accept(value)) return false;
        }
        return true;
    }

}
