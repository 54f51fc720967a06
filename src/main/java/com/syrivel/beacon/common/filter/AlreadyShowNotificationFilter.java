/*
 * Rejects notifications whose ID is in the viewed list, which is read once at construction; IDs
 * marked as viewed later are not seen by this instance.
 */
package com.syrivel.beacon.common.filter;

import com.syrivel.beacon.common.UserBeaconPreference;
import com.syrivel.beacon.common.beacon.BeaconNotification;

class AlreadyShowNotificationFilter implements BeaconNotificationFilter {

    private final String[] alreadyShownIDs;

    AlreadyShowNotificationFilter() {
        alreadyShownIDs = UserBeaconPreference.pullAllViewedNotificationIDs();
    }

    @Override
    public boolean accept(BeaconNotification value) {
        return !UserBeaconPreference.isNotificationAlreadyViewed(alreadyShownIDs, value);
    }

}
