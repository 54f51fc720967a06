/*
 * Bus message carrying a GeolocationPosition when the location is lost. The position is stored as
 * passed and returned unchanged.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;

/**
 * Event indicating that the location was lost.
 */
public class OnLocationLost {

    private final GeolocationPosition position;

    public OnLocationLost(final GeolocationPosition position) {
        this.position = position;
    }

    public GeolocationPosition getPosition() {
        return position;
    }
}
