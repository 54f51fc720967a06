package com.syrivel.android.geolocation.telmeno.configuration;

/**
 * Gives the indoor-location calibration of a hall (found by the altitude reported by the
 * location SDK or by floor-plan name) and the SDK API key.
 */
public interface TelmeNoConfigurationProvider {

    TelmeNoHallConfiguration resolveConfigurationFromAltitude(Double altitude);

    TelmeNoHallConfiguration resolveConfigurationFromFloorplan(String floorplanName);

    String resolveAPIKey();
}
