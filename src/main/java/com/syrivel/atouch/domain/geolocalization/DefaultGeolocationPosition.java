/*
 * Adapts a MapPosition to GeolocationPosition for a position chosen by hand rather than measured.
 * Coordinates, floorplan, name and foreign id come from the wrapped position, while accuracy is
 * fixed at 0, scale at 1 pixel per meter, and no bearing is offered.
 */
package com.syrivel.atouch.domain.geolocalization;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.Rect;

public class DefaultGeolocationPosition implements GeolocationPosition {
    private final MapPosition position;

    public DefaultGeolocationPosition(MapPosition position) {
        this.position = position;
    }

    @Override
    public float getX() {
        return position.getX();
    }

    @Override
    public float getY() {
        return position.getY();
    }

    @Override
    public String getFloorplan() {
        return position.getFloorplanName();
    }

    @Override
    public String getPositionName() {
        return position.getPositionName();
    }

    @Override
    public String getForeignID() {
        return position.getForeignID();
    }

    /**
     * Asks the strategy to show a 200 by 200 square centred on the point; for example, a position
     * at (500, 300) gives corners (400, 200) and (600, 400).
     */
    @Override
    public void focus(FocusStrategy focusStrategy) {
        focusStrategy.focus(new Rect(
                position.getX() - 100.0F,
                position.getY() - 100.0F,
                position.getX() + 100.0F,
                position.getY() + 100.0F));
    }

    @Override
    public void applyBearing(BearingStrategy bearingStrategy) {
        bearingStrategy.noBearingAvailable();
    }

    @Override
    public float getAccuracy() {
        return 0;
    }

    @Override
    public float getAccuracyInMeters() {
        return 0;
    }

    @Override
    public float getPixelsPerMeter() {
        return 1;
    }
}
