package com.syrivel.atouch.infrastructure.map.mapprovider;

import com.syrivel.domain.map.utils.Rect;

/**
 * Gives the area covered by a floorplan.
 */
public interface MapAreaSizeProvider {

    Rect getFloorplanRect(String floorplanId);
}
