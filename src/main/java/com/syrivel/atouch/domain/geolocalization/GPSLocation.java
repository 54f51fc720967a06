/*
 * Immutable value object holding accuracy, latitude, altitude, longitude and bearing as doubles;
 * it can only be built through newGPSLocation.
 */
package com.syrivel.atouch.domain.geolocalization;

public class GPSLocation {
    private final double accuracy;
    private final double latitude;
    private final double altitude;
    private final double longitude;
    private final double bearing;
    /**
     * Shared placeholder with every field at zero; the long literals widen to 0.0.
     */
    public static final GPSLocation NULL = newGPSLocation(0l, 0l, 0l, 0l, 0l);

    /**
     * Takes its arguments in the order accuracy, latitude, altitude, longitude, bearing, with
     * altitude placed before longitude.
     */
    public static GPSLocation newGPSLocation(
            double accuracy,
            double latitude,
            double altitude,
            double longitude,
            double bearing) {
        return new GPSLocation(accuracy, latitude, altitude, longitude, bearing);
    }

    private GPSLocation(
            double accuracy,
            double latitude,
            double altitude,
            double longitude,
            double bearing) {
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.altitude = altitude;
        this.longitude = longitude;
        this.bearing = bearing;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getBearing() {
        return bearing;
    }

    /**
     * Takes a GPSLocation parameter, so it overloads equals(Object) instead of overriding it, and
     * hashCode is unchanged. All five fields are compared with ==, so NaN never matches and 0.0
     * matches -0.0; a null argument throws.
     */
    public boolean equals(GPSLocation other) {
        return other.getAccuracy() == getAccuracy()
            && other.getLatitude() == getLatitude()
            && other.getLongitude() == getLongitude()
            && other.getAltitude() == getAltitude()
            && other.getBearing() == getBearing();
    }
}
