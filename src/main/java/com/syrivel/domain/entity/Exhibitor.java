package com.syrivel.domain.entity;

/**
 * An exhibitor with its booth: id, name, booth (number) and exhibitHall columns. The booth
 * foreign id is set afterwards by the callers that know it.
 */
public class Exhibitor {
    private final Integer id;
    private final String name;
    private final String boothNumber;
    private final String exhibitHall;
    private String boothForeignID;

    public Exhibitor(Integer id, String name, String boothNumber, String exhibitHall) {
        this.id = id;
        this.name = name;
        this.boothNumber = boothNumber;
        this.exhibitHall = exhibitHall;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBoothNumber() {
        return boothNumber;
    }

    public String getExhibitHall() {
        return exhibitHall;
    }

    public String getBoothForeignID() {
        return boothForeignID;
    }

    public void setBoothForeignID(String boothForeignID) {
        this.boothForeignID = boothForeignID;
    }
}
