/*
 * Bus message carrying the new GeolocationPosition after a move is detected. The position is
 * stored as passed and returned unchanged.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;

/**
 * Event indicating that a move was detected.
 */
public class OnLocationChanged {

    private final GeolocationPosition position;

    public OnLocationChanged(final GeolocationPosition position) {
        this.position = position;
    }

    public GeolocationPosition getPosition() {
        return position;
    }
}
