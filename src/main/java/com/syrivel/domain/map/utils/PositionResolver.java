/*
 * Builds map positions from booth or geozone ids and measures distance to the nearest lattice
 * point.
 */
package com.syrivel.domain.map.utils;

import com.syrivel.domain.map.coordinate.MapPosition;

public interface PositionResolver {

    MapPosition newPositionFromBooth(String boothForeignId);

    float distanceFromClosestLatticePoint(MapPosition position);

    MapPosition newPositionFromGeozone(String foreignID, String exhibitorName);

}
