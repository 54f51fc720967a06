/*
 * Bundles a selected map position, its shared location and a saved-state flag, and hands all three
 * to onSearchLocationSelected when sent to a listener; only classes in this package can build it.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;

public class OnSearchLocationSelectedEvent implements Event<SearchLocationSelectedListener> {
    private final MapPosition mapPosition;
    private final SharedLocation sharedLocation;
    /**
     * Set from the constructor's savedState argument and forwarded as is; the event itself never
     * reads it.
     */
    private final boolean isSavedState;

    OnSearchLocationSelectedEvent(final MapPosition mapPosition, final SharedLocation sharedLocation, final boolean savedState) {
        this.mapPosition = mapPosition;
        this.sharedLocation = sharedLocation;
        this.isSavedState = savedState;
    }

    @Override
    public void sendTo(final SearchLocationSelectedListener listener) {
        listener.onSearchLocationSelected(mapPosition, sharedLocation, isSavedState);
    }
}
