/*
 * Callback for a location chosen or cleared in search; a selection carries its map position, the
 * shared location and whether playback should start.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.map.coordinate.MapPosition;

public interface SearchLocationSelectedListener extends EventListener
{
    void onSearchLocationSelected(MapPosition mapPosition, SharedLocation location, boolean startPlaying);
    void onSearchLocationCleared();
}
