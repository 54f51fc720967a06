/*
 * Accepts a notification only when the given date lies strictly inside its start–end window.
 */
package com.syrivel.beacon.common.filter;

import com.syrivel.beacon.common.beacon.BeaconNotification;

import java.util.Date;

class BetweenDateFilter implements BeaconNotificationFilter {

    private final Date date;

    BetweenDateFilter(Date date) {
        this.date = date;
    }

    @Override
    public boolean accept(BeaconNotification value) {
        // Both bounds are strict: for a window 10:00–12:00, a date of 11:00 passes, while 10:00 or
        // 12:00 exactly is rejected.
        return (value.getEndTime().after(date) && value.getStartTime().before(date));
    }

}
