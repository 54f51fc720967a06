package com.syrivel.beacon.common.data;

import com.syrivel.beacon.common.beacon.BeaconNotification;

/**
 * What to do with each beacon notification found in the edition database.
 */
public interface NotificationFinderStrategy {

    void processNotification(BeaconNotification notification);
}
