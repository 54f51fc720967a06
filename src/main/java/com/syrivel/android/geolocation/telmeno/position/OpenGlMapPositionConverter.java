/*
 * Decorates another PositionConverter: the inner converter turns latitude, longitude and altitude
 * into pixels of the original floorplan image, and this class rescales x, y and accuracy to the
 * floorplan rectangle that the map reports. Both converters resolve the hall configuration from
 * the same altitude through the shared configuration provider. When no configuration matches, the
 * result is GeolocationPosition.NULL. The bearing is read back from the inner position through a
 * small callback object and copied into the rescaled position.
 */
package com.syrivel.android.geolocation.telmeno.position;

import com.syrivel.android.geolocation.telmeno.configuration.TelmeNoConfigurationProvider;
import com.syrivel.android.geolocation.telmeno.configuration.TelmeNoHallConfiguration;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.PositionConverter;
import com.syrivel.atouch.infrastructure.map.mapprovider.MapAreaSizeProvider;
import com.syrivel.domain.map.utils.Rect;

class OpenGlMapPositionConverter implements PositionConverter {

    /**
     * Inner converter; its positions are in original-image pixels.
     */
    private final PositionConverter decoratedObject;
    private final MapAreaSizeProvider mapAreaSizeProvider;
    private final TelmeNoConfigurationProvider configurationProvider;

    OpenGlMapPositionConverter(PositionConverter decoratedObject, MapAreaSizeProvider mapAreaSizeProvider, TelmeNoConfigurationProvider configurationProvider) {
        this.decoratedObject = decoratedObject;
        this.mapAreaSizeProvider = mapAreaSizeProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public GeolocationPosition convert(double latitude, double longitude, double altitude, double accuracy, float bearing, boolean hasBearing) {
        // Runs before the configuration lookup, so it is called even when no configuration
        // matches; its result is then discarded.
        GeolocationPosition unscaledPosition = decoratedObject.convert(latitude, longitude, altitude, accuracy, bearing, hasBearing);

        TelmeNoHallConfiguration configurationFromAltitude = configurationProvider.resolveConfigurationFromAltitude(altitude);

        GeolocationPosition scaledPosition;

        if (configurationFromAltitude != null) {
            // The target size is looked up by the floorplan name carried in the inner position.
            Rect floorplanRect = mapAreaSizeProvider.getFloorplanRect(unscaledPosition.getFloorplan());

            double imageWidth = configurationFromAltitude.getOriginalImageWidth();
            double imageHeight = configurationFromAltitude.getOriginalImageHeight();

            // Example: a floorplan rect 2048 wide over an original image 4096 wide gives scaleX
            // 0.5, so an inner x of 1000 becomes 500.
            float scaleX = (float) (floorplanRect.width() / imageWidth);
            float scaleY = (float) (floorplanRect.height() / imageHeight);

            // The bearing is only exposed through the callback, so a fresh reader captures it:
            // rotate stores the degrees and noBearingAvailable stores 0.
            BearingReaderStrategy bearingReaderStrategy = new BearingReaderStrategy();
            unscaledPosition.applyBearing(bearingReaderStrategy);

            // Accuracy is multiplied by the horizontal factor only.
            float scaledAccuracy = scaleX * unscaledPosition.getAccuracy();
            float scaledX = scaleX * unscaledPosition.getX();
            float scaledY = scaleY * unscaledPosition.getY();

            // The metre accuracy and pixels-per-metre are passed through unscaled from the raw
            // input and the configuration.
            scaledPosition = new TelmeNoGeolocationPosition(scaledX, scaledY, scaledAccuracy, bearingReaderStrategy.bearing, hasBearing, unscaledPosition.getFloorplan(), (float) accuracy, (float) configurationFromAltitude.getPixelsPerMeter());

        } else {
            scaledPosition = GeolocationPosition.NULL;
        }

        return scaledPosition;
    }

    /**
     * A new instance is created for each conversion, so the captured bearing is not shared between
     * calls.
     */
    private class BearingReaderStrategy implements GeolocationPosition.BearingStrategy {

        float bearing;

        @Override
        public void rotate(float degrees) {
            bearing = degrees;
        }

        @Override
        public void noBearingAvailable() {
            bearing = 0;
        }
    }
}
