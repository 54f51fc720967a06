/*
 * Gathers one hall's indoor-location calibration values through chained setters. Each setter
 * stores one value and returns the builder. build() passes all of them to the
 * TelmeNoHallConfiguration constructor in one call. Setters may be called in any order, and any
 * value not set keeps Java's default: null for the floor-plan name and 0.0 for every number.
 */
package com.syrivel.android.geolocation.telmeno.configuration;

/**
 * Collects the calibration columns of one hall, then builds its TelmeNoHallConfiguration.
 */
public class TelmeNoHallConfigurationBuilder {
    /**
     * The only field that can be left null.
     */
    private String floorplanName;
    /**
     * Stored as a primitive double, so a builder whose altitude was never set cannot be told apart
     * from one set to 0.0.
     */
    private double altitude;
    private double pixelsPerMeter;
    private double latX;
    private double latY;
    private double lonX;
    private double lonY;
    private double offsetX;
    private double offsetY;
    private double originalImageWidth;
    private double originalImageHeight;
    private double bearingClockwiseRotation;

    public TelmeNoHallConfigurationBuilder setFloorplanName(String floorplanName) {
        this.floorplanName = floorplanName;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setPixelsPerMeter(double pixelsPerMeter) {
        this.pixelsPerMeter = pixelsPerMeter;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setLatX(double latX) {
        this.latX = latX;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setLatY(double latY) {
        this.latY = latY;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setLonX(double lonX) {
        this.lonX = lonX;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setLonY(double lonY) {
        this.lonY = lonY;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setOriginalImageWidth(double originalImageWidth) {
        this.originalImageWidth = originalImageWidth;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setOriginalImageHeight(double originalImageHeight) {
        this.originalImageHeight = originalImageHeight;
        return this;
    }

    public TelmeNoHallConfigurationBuilder setBearingClockwiseRotation(double bearingClockwiseRotation) {
        this.bearingClockwiseRotation = bearingClockwiseRotation;
        return this;
    }

    /**
     * Arguments are passed by position, so they must follow the constructor's parameter order. Two
     * swapped doubles would still compile and would silently give a wrong calibration.
     */
    public TelmeNoHallConfiguration build() {
        return new TelmeNoHallConfiguration(floorplanName, altitude, pixelsPerMeter,
                latX, latY, lonX, lonY, offsetX, offsetY, originalImageWidth, originalImageHeight,
                bearingClockwiseRotation);
    }
}
