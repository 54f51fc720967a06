/*
 * Wraps another configuration provider and memoizes only the altitude lookup, keeping the most
 * recent altitude and its result. Floorplan and API-key lookups are delegated on every call.
 */
package com.syrivel.android.geolocation.telmeno.configuration;

// Caches the configuration resolved for the last requested altitude
class CachedTelmeNoConfigDecorator implements TelmeNoConfigurationProvider {
    private TelmeNoHallConfiguration currentConfiguration;
    private final TelmeNoConfigurationProvider decoratedObject;
    /**
     * This stays null until the first call, so the first altitude lookup always reaches the
     * delegate.
     */
    private Double currentAltitude = null;

    CachedTelmeNoConfigDecorator(final TelmeNoConfigurationProvider decoratedObject) {
        this.decoratedObject = decoratedObject;
    }

    @Override
    public TelmeNoHallConfiguration resolveConfigurationFromAltitude(Double currentAltitude) {
        // The altitude argument must not be null. For example, the sequence 12.0, 12.0 runs one
        // query, while 12.0, 13.0, 12.0 runs three. A null result is cached like any other.
        if (!currentAltitude.equals(this.currentAltitude)) {
            currentConfiguration = decoratedObject.resolveConfigurationFromAltitude(currentAltitude);
            this.currentAltitude = currentAltitude;
        }

        return currentConfiguration;
    }

    @Override
    public TelmeNoHallConfiguration resolveConfigurationFromFloorplan(String floorplanName) {
        return decoratedObject.resolveConfigurationFromFloorplan(floorplanName);
    }

    @Override
    public String resolveAPIKey() {
        return decoratedObject.resolveAPIKey();
    }
}
