package com.syrivel.android.geolocation.telmeno.configuration;

/**
 * All fields are final and there are no setters, so an instance can be cached and handed out
 * repeatedly, as CachedTelmeNoConfigDecorator does.
 */
public class TelmeNoHallConfiguration {
    private final String floorplanName;
    private final double altitude;
    private final double pixelsPerMeter;

    private final double latX;
    private final double latY;
    private final double lonX;
    private final double lonY;

    private final double offsetX;
    private final double offsetY;

    /**
     * These are image dimensions from the image_width and image_height columns, stored as doubles.
     */
    private final double originalImageWidth;
    private final double originalImageHeight;

    /**
     * This comes from the clockwise_rotation_degrees column, so it is in degrees.
     */
    private final double bearingClockwiseRotation;

    /**
     * This is package-private and filled in by TelmeNoHallConfigurationBuilder. Eleven doubles
     * follow in a row, so swapping two arguments still compiles. Note that width comes before
     * height here.
     */
    TelmeNoHallConfiguration(String floorplanName, double altitude, double pixelsPerMeter,
                              double latX, double latY, double lonX, double lonY,
                              double offsetX, double offsetY, double originalImageWidth, double originalImageHeight,
                              double bearingClockwiseRotation) {
        this.floorplanName = floorplanName;
        this.altitude = altitude;
        this.pixelsPerMeter = pixelsPerMeter;
        this.latX = latX;
        this.latY = latY;
        this.lonX = lonX;
        this.lonY = lonY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.originalImageWidth = originalImageWidth;
        this.originalImageHeight = originalImageHeight;
        this.bearingClockwiseRotation = bearingClockwiseRotation;
    }

    public String getFloorplanName() {
        return floorplanName;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getPixelsPerMeter() {
        return pixelsPerMeter;
    }

    public double getLatX() {
        return latX;
    }

    public double getLatY() {
        return latY;
    }

    public double getLonX() {
        return lonX;
    }

    public double getLonY() {
        return lonY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getOriginalImageWidth() {
        return originalImageWidth;
    }

    public double getOriginalImageHeight() {
        return originalImageHeight;
    }

    public double getBearingClockwiseRotation() {
        return bearingClockwiseRotation;
    }
}
