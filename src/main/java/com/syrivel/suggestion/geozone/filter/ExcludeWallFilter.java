/*
 * Accepts a geo zone only when its foreign id is present, non-empty and does not begin with WALL.
 */
package com.syrivel.suggestion.geozone.filter;

import com.syrivel.suggestion.geozone.repository.GeoZone;

class ExcludeWallFilter implements GeoZoneFilter {

    @Override
    public boolean accept(GeoZone geoZone) {
        String foreignId = geoZone.getForeignId();

        return foreignId != null && foreignId.isEmpty() == false && !foreignId.startsWith("WALL");
    }
}
