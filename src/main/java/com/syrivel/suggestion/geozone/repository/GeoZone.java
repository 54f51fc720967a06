package com.syrivel.suggestion.geozone.repository;

/**
 * A point of a map's lattice: its map coordinates and the foreign id of the booth it belongs to
 * ("" or a "WALL..." id for points that are no booth).
 */
public interface GeoZone {

    float getX();

    float getY();

    String getForeignId();
}
