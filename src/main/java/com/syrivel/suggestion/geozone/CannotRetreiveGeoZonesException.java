package com.syrivel.suggestion.geozone;

/**
 * Unchecked: the geo zones of a map could not be read (e.g. its lattice point file is missing).
 */
public class CannotRetreiveGeoZonesException extends RuntimeException {

    public CannotRetreiveGeoZonesException(Throwable cause) {
        super(cause);
    }
}
