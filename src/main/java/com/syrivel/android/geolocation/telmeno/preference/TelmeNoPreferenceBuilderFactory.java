/*
 * Builds a new TelmeNoPreferenceBuilder for each settings fragment it is given. That builder adds
 * the geolocation entry to the fragment's screen.
 */
package com.syrivel.android.geolocation.telmeno.preference;

import androidx.preference.PreferenceFragmentCompat;

import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;

/**
 * Adds the geolocation entry to the settings screen.
 */
public class TelmeNoPreferenceBuilderFactory implements PreferenceBuilderFactory {

    @Override
    public PreferencesBuilder createPreferenceBuilder(PreferenceFragmentCompat preferenceFragment) {
        return new TelmeNoPreferenceBuilder(preferenceFragment);
    }
}
