/*
 * Holds a session's values, set once in the constructor and read back through getters; there are
 * no setters. Nothing checks that start comes before end or that either is non-null.
 */
package com.syrivel.domain.entity;

import java.util.Date;

/**
 * A session row: id, name, description, geozone (its location), starttime, endtime and
 * registration_required.
 */
public class Session {
    private final Integer id;
    private final String name;
    private final String description;
    private final String location;
    /**
     * start and end keep the caller's Date objects themselves. java.util.Date is mutable, so
     * whoever still holds those objects can change this session's times.
     */
    private final Date start;
    private final Date end;
    private final boolean registrationRequired;

    public Session(Integer id, String name, String description, String location, Date start, Date end, boolean registrationRequired) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.registrationRequired = registrationRequired;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the stored Date object, not a copy, so changing it changes this session.
     */
    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public boolean isRegistrationRequired() {
        return registrationRequired;
    }
}
