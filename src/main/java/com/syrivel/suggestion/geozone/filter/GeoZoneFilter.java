package com.syrivel.suggestion.geozone.filter;

import com.syrivel.suggestion.geozone.repository.GeoZone;

/**
 * Decides which geo zones a GeoZoneCollection keeps when filtered.
 */
public interface GeoZoneFilter {

    boolean accept(GeoZone geoZone);
}
