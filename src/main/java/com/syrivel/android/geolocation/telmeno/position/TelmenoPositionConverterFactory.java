/*
 * Builds position converters. newConverter chains the TelmeNo converter inside the OpenGL map
 * rescaler and gives both the same configuration provider, so they resolve the same hall for a
 * given altitude. newTelmenoConverter returns the TelmeNo converter alone, whose output stays in
 * original-image pixels.
 */
package com.syrivel.android.geolocation.telmeno.position;

import android.content.Context;

import com.syrivel.android.geolocation.telmeno.configuration.ConfigurationProviderFactory;
import com.syrivel.android.geolocation.telmeno.configuration.TelmeNoConfigurationProvider;
import com.syrivel.atouch.domain.geolocalization.PositionConverter;
import com.syrivel.atouch.infrastructure.map.mapprovider.MapAreaSizeProvider;
import com.syrivel.atouch.infrastructure.map.mapprovider.MapSizeFactory;

public class TelmenoPositionConverterFactory implements PositionConverterFactory {
    @Override
    public PositionConverter newConverter(Context context) {

        // This one provider instance is shared by both converters in the chain.
        TelmeNoConfigurationProvider configurationProvider = ConfigurationProviderFactory.newConfigurationProvider();

        PositionConverter telmenoConverter = new TelmeNoPositionConverter(
                configurationProvider
        );

        // Supplies the floorplan rectangles that the outer converter scales to.
        MapAreaSizeProvider mapAreaSizeProvider = MapSizeFactory.newProvider(context);

        // The outer converter rescales the TelmeNo output to the map's floorplan size.
        return new OpenGlMapPositionConverter(telmenoConverter, mapAreaSizeProvider, configurationProvider);
    }


    /**
     * Returns the unscaled converter; its positions are not fitted to the map's floorplan size.
     */
    public PositionConverter newTelmenoConverter(Context context) {
        TelmeNoConfigurationProvider configurationProvider = ConfigurationProviderFactory.newConfigurationProvider();

        return new TelmeNoPositionConverter(
                configurationProvider
        );
    }
}
