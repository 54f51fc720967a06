/*
 * Maps a coordinate onto the floorplan image of the hall chosen by altitude. Longitude and
 * latitude go through the configuration's affine coefficients to give x and y, accuracy goes from
 * metres to pixels, and the bearing is corrected by the hall's clockwise rotation. Without a
 * matching configuration it returns GeolocationPosition.NULL.
 */
package com.syrivel.android.geolocation.telmeno.position;

import com.syrivel.android.geolocation.telmeno.configuration.TelmeNoConfigurationProvider;
import com.syrivel.android.geolocation.telmeno.configuration.TelmeNoHallConfiguration;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.PositionConverter;

class TelmeNoPositionConverter implements PositionConverter {

    private final TelmeNoConfigurationProvider configurationProvider;

    TelmeNoPositionConverter(TelmeNoConfigurationProvider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    /**
     * Subtracts the hall rotation without wrapping the result: bearing 90 with rotation 30 gives
     * 60, and 10 with 30 gives -20. With no bearing, the result is 0.
     */
    private static float correctBearing(float bearing, Boolean hasBearing, TelmeNoHallConfiguration configuration) {
        return hasBearing? (bearing - (float) configuration.getBearingClockwiseRotation()) : 0;
    }

    @Override
    public GeolocationPosition convert(double latitude, double longitude, double altitude, double accuracy, float bearing, boolean hasBearing) {
        TelmeNoHallConfiguration configurationFromAltitude = configurationProvider.resolveConfigurationFromAltitude(altitude);

        GeolocationPosition position;

        if (configurationFromAltitude != null) {

            // Each axis is lon coefficient times longitude plus lat coefficient times latitude
            // plus an offset, which is a 2x3 affine transform taken from the configuration.
            float x = (float) ((configurationFromAltitude.getLonX() * longitude) + (configurationFromAltitude.getLatX() * latitude) + (configurationFromAltitude.getOffsetX()));
            float y = (float) ((configurationFromAltitude.getLonY() * longitude) + (configurationFromAltitude.getLatY() * latitude) + (configurationFromAltitude.getOffsetY()));
            // Example: 5 m of accuracy at 20 px per metre gives 100 px.
            float accuracyInPixels = (float) (accuracy * configurationFromAltitude.getPixelsPerMeter());
            float correctedBearing = correctBearing(bearing, hasBearing, configurationFromAltitude);

            position = new TelmeNoGeolocationPosition(x, y, accuracyInPixels, correctedBearing, hasBearing, configurationFromAltitude.getFloorplanName(), (float) accuracy, (float) configurationFromAltitude.getPixelsPerMeter());

        } else {
            position = GeolocationPosition.NULL;
        }

        return position;
    }
}
