/*
 * Defines a set of geo zones that can be narrowed by a filter and that reports its foreign ids,
 * plus a shared empty instance.
 */
package com.syrivel.suggestion.geozone.repository;

import com.syrivel.suggestion.geozone.filter.GeoZoneFilter;

public interface GeoZoneCollection {

    /**
     * Filtering the empty instance returns that same instance, and each call for ids returns a new
     * zero-length array.
     */
    GeoZoneCollection EMPTY = new GeoZoneCollection(){

        @Override
        public GeoZoneCollection filter(GeoZoneFilter filter) {
            return this;
        }

        @Override
        public String[] getForeignIds() {
            return new String[0];
        }
    };

    GeoZoneCollection filter(GeoZoneFilter filter);

    String[] getForeignIds();
}
