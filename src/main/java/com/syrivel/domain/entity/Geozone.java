/*
 * Holds an immutable record of a zone on a floorplan, with an integer id, a name, a foreign ID,
 * the floorplan name and a type string; the constructor stores each value as given and every
 * getter returns it unchanged.
 */
package com.syrivel.domain.entity;

public class Geozone {
    /**
     * These three strings are the type values the class names; the constructor does not check a
     * passed type against them, so any string is kept.
     */
    static public final String TYPE_ROOM = "Room";
    static public final String TYPE_BOOTH = "Booth";
    static public final String TYPE_MARKER = "Marker";

    private final Integer id;
    private final String name;
    private final String foreignID;
    private final String floorplanName;
    private final String type;

    public Geozone(Integer id, String name, String foreignID, String floorplanName, String type) {
        this.id = id;
        this.name = name;
        this.foreignID = foreignID;
        this.floorplanName = floorplanName;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getForeignID() {
        return foreignID;
    }

    public String getFloorplanName() {
        return floorplanName;
    }
}
