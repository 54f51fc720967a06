/*
 * Each call returns a new database-backed provider with its own empty altitude cache.
 */
package com.syrivel.android.geolocation.telmeno.configuration;

public class ConfigurationProviderFactory {
    public static TelmeNoConfigurationProvider newConfigurationProvider() {
        return new CachedTelmeNoConfigDecorator(new DatabaseConfigurationProvider());
    }
}
