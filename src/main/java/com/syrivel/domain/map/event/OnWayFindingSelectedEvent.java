/*
 * Carries a start position, a destination position, a shared location and a saved-state flag, and
 * passes all four in that order to onWayFindingSelected when sent to a listener.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.listener.WayFindingSelectedListener;

public class OnWayFindingSelectedEvent implements Event<WayFindingSelectedListener> {
    private final MapPosition  startLocation;
    private final MapPosition  destinationLocation;
    private final SharedLocation sharedLocation;
    private final boolean isSavedState;

    /**
     * Package-private, so only this package builds the event; no argument is checked for null, and
     * the flag is stored from savedState.
     */
    OnWayFindingSelectedEvent(final MapPosition startLocation, final MapPosition destinationLocation, final SharedLocation sharedLocation, final boolean savedState) {
        this.startLocation = startLocation;
        this.destinationLocation = destinationLocation;
        this.sharedLocation = sharedLocation;
        this.isSavedState = savedState;
    }

    @Override
    public void sendTo(final WayFindingSelectedListener listener) {
        listener.onWayFindingSelected(startLocation, destinationLocation, sharedLocation, isSavedState);
    }
}
