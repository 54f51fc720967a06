/*
 * Holds a booth's values, set once in the constructor and only read through getters; it has no
 * setters, so a Booth never changes after creation.
 */
package com.syrivel.domain.entity;

/**
 * A booth row of the show database: id, number, foreignid and floorplan.
 */
public class Booth {
    /**
     * Boxed Integer with no null check, so a Booth can be built with a null id and getId() then
     * returns null.
     */
    private final Integer id;
    private final String number;
    private final String foreignID;
    private final String floorplanName;

    public Booth(Integer id, String number, String foreignID, String floorplanName) {
        this.id = id;
        this.number = number;
        this.foreignID = foreignID;
        this.floorplanName = floorplanName;
    }

    public Integer getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getForeignID() {
        return foreignID;
    }

    public String getFloorplanName() {
        return floorplanName;
    }
}
