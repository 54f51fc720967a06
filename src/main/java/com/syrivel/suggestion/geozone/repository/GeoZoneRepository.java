package com.syrivel.suggestion.geozone.repository;

public interface GeoZoneRepository {

    /**
     * All the geo zones of the map with this foreign id.
     */
    GeoZoneCollection findAll(String mapForeignId);

    /**
     * The booth geo zones of the map that lie within areaId (the range) of (areaX, areaY).
     */
    GeoZoneCollection findAllInArea(long areaId, float areaX, float areaY, String mapForeignId);
}
