/*
 * Contract for a position on a floorplan map: it exposes coordinates, names, accuracy and scale,
 * and it frames itself or reports its heading through the strategy callbacks. NULL is a do-nothing
 * implementation that returns zeros and empty strings, with a scale of 1 pixel per meter.
 */
package com.syrivel.atouch.domain.geolocalization;

import com.syrivel.domain.map.utils.Rect;

public interface GeolocationPosition {
    GeolocationPosition NULL = new GeolocationPosition() {
        @Override
        public float getX() {
            return 0;
        }

        @Override
        public float getY() {
            return 0;
        }

        @Override
        public String getPositionName() {
            return "";
        }

        @Override
        public String getForeignID() {
            return "";
        }

        @Override
        public float getAccuracy() {
            return 0;
        }

        @Override
        public float getAccuracyInMeters() {
            return 0;
        }

        // Left empty, so a strategy passed to NULL is never called.
        @Override
        public void focus(FocusStrategy focusStrategy) {

        }

        @Override
        public String getFloorplan() {
            return "";
        }

        @Override
        public void applyBearing(BearingStrategy bearingStrategy) { // nothing todo
        }

        @Override
        public float getPixelsPerMeter() {
            return 1;
        }
    };

    /**
     * Receives the map area that a position asks to be shown.
     */
    interface FocusStrategy {
        void focus(Rect area);
    };

    /**
     * An implementation answers with either noBearingAvailable or rotate and a heading in degrees.
     */
    interface BearingStrategy {
        void noBearingAvailable();
        void rotate(float degree);
    };

    float getX();

    float getY();

    String getPositionName();

    String getForeignID();

    float getAccuracy();

    float getAccuracyInMeters();

    void focus(FocusStrategy focusStrategy);

    String getFloorplan();

    void applyBearing(BearingStrategy bearingStrategy);

    float getPixelsPerMeter();
}
