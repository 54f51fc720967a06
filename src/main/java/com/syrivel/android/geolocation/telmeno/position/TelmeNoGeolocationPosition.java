/*
 * Immutable position in map pixels that also keeps the metre accuracy and the pixels-per-metre it
 * was derived from. focus turns the position into a square Rect centred on x and y, and
 * applyBearing hands the bearing to a callback instead of a getter. The foreign ID and position
 * name are always empty strings.
 */
package com.syrivel.android.geolocation.telmeno.position;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.utils.Rect;

class TelmeNoGeolocationPosition implements GeolocationPosition {

    private final float x;
    private final float y;
    /**
     * Accuracy in pixels; focus uses it as the full side length of the square.
     */
    private final float accuracy;

    private final float accuracyInMeters;
    private final float pixelsPerMeter;

    private final float bearing;
    private final boolean hasBearing;

    private final String floorplanName;

    TelmeNoGeolocationPosition(float x, float y, float accuracy, float bearing, boolean hasBearing, String floorplanName, float accuracyInMeters, float pixelsPerMeter) {
        this.x = x;
        this.y = y;
        this.accuracy = accuracy;

        this.accuracyInMeters = accuracyInMeters;
        this.pixelsPerMeter = pixelsPerMeter;

        this.bearing = bearing;
        this.hasBearing = hasBearing;

        this.floorplanName = floorplanName;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float getAccuracy() {
        return accuracy;
    }

    @Override
    public float getAccuracyInMeters() {
        return accuracyInMeters;
    }

    @Override
    public float getPixelsPerMeter() {
        return pixelsPerMeter;
    }

    @Override
    public String getForeignID() {
        return "";
    }

    @Override
    public String getPositionName() {
        return "";
    }

    @Override
    public String getFloorplan() {
        return floorplanName;
    }

    @Override
    public void focus(FocusStrategy focusStrategy) {

        // Example: x 100, y 200, accuracy 40 gives left 80, top 220, right 120, bottom 180; top
        // adds the half accuracy, so top is greater than bottom.
        float left = toFloat(getX() - (getAccuracy() / 2));
        float top = toFloat(getY() + (getAccuracy() / 2));
        float right = toFloat(getX() + (getAccuracy() / 2));
        float bottom = toFloat(getY() - (getAccuracy() / 2));

        focusStrategy.focus(new Rect(left, top, right, bottom));
    }

    @Override
    public void applyBearing(BearingStrategy bearingStrategy) {
        // When hasBearing is false, the stored bearing is not passed on at all.
        if (hasBearing) {
            bearingStrategy.rotate(bearing);
        } else {
            bearingStrategy.noBearingAvailable();
        }
    }

    /**
     * Goes through the double's decimal text, so the float is parsed from that string rather than
     * narrowed by a cast.
     */
    private static float toFloat(double value) {
        return Float.parseFloat(Double.toString(value));
    }
}
