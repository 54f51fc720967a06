/*
 * Immutable value holding a booth's foreign ID, name, location photo and location profile URL, set
 * once through the constructor and read back through getters.
 */
package com.syrivel.infrastructure.android.view.map.utils;

public class BoothSelection {

    private final String foreignId;
    private final String name;
    private final String locationPhoto;

    private final String locationProfileURL;

    /**
     * All four values are stored as given, null included.
     */
    public BoothSelection(
            String foreignId,
            String name,
            String locationPhoto,
            String locationProfileURL) {
        this.foreignId = foreignId;
        this.name = name;
        this.locationPhoto = locationPhoto;
        this.locationProfileURL = locationProfileURL;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getName() {
        return name;
    }

    public String getLocationPhoto() {
        return locationPhoto;
    }

    public String getLocationProfileURL() {
        return locationProfileURL;
    }

}
