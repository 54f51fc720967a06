/*
 * Accepts or rejects every notification alike, based only on the enabled flag in
 * BeaconPreferences.
 */
package com.syrivel.beacon.common.filter;

import com.syrivel.beacon.common.BeaconPreferences;
import com.syrivel.beacon.common.beacon.BeaconNotification;

class NotificationActivatedFilter implements BeaconNotificationFilter {

    @Override
    public boolean accept(BeaconNotification value) {
        return BeaconPreferences.INSTANCE.getEnabled();
    }

}
