package com.syrivel.atouch.domain.geolocalization;

/**
 * Constants of the user position handling.
 */
public final class GeolocationConstants {

    private GeolocationConstants() {
    }

    /**
     * How the stored user position was obtained. Stored by ordinal, NONE (0) being the value of a
     * cleared or never saved position.
     */
    public enum PositionType {
        NONE,
        I_AM_HERE,
        LAST_KNOWN,
        GEOLOCATED;

        /**
         * The type with the given ordinal; NONE for a value out of range.
         */
        public static PositionType fromInt(int value) {
            PositionType[] types = values();
            return value >= 0 && value < types.length ? types[value] : NONE;
        }
    }
}
