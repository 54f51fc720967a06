/*
 * Callback for a chosen way-finding request: start and end map positions, the location to keep in
 * view, and a start-playing flag.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.map.coordinate.MapPosition;

public interface WayFindingSelectedListener extends EventListener {

    void onWayFindingSelected(MapPosition startLocation, MapPosition endLocation, SharedLocation inViewLocation, boolean startPlaying);

}
