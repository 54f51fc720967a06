package com.syrivel.suggestion.geozone.repository;

public interface GeoZoneRepository {

    /**
     * All the geo zones of the map with this foreign id.
     */
    GeoZoneCollection findAll(String mapForeignId);

    /**
     * The booth geo zones of the map that lie within range of (areaX, areaY).
     */
    GeoZoneCollection findAllInArea(long range, float areaX, float areaY, String mapForeignId);
}
