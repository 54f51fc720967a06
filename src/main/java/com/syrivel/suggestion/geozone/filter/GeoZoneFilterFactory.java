package com.syrivel.suggestion.geozone.filter;

import com.syrivel.suggestion.geozone.repository.GeoZone;

public class GeoZoneFilterFactory {

    /**
     * Keeps the booth points (no wall, no empty id) that lie within the given range of
     * (areaX, areaY), the range being in map units: a point at distance 50 passes for a range of
     * 50, not for 49.
     */
    public GeoZoneFilter newBoothInAreaFilter(final long range, final float areaX, final float areaY) {
        final GeoZoneFilter boothFilter = new ExcludeWallFilter();
        return new GeoZoneFilter() {
            @Override
            public boolean accept(GeoZone geoZone) {
                if (!boothFilter.accept(geoZone)) {
                    return false;
                }
                double dx = geoZone.getX() - areaX;
                double dy = geoZone.getY() - areaY;
                return Math.sqrt(dx * dx + dy * dy) <= range;
            }
        };
    }
}
