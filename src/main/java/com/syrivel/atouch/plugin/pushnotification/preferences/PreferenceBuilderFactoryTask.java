/*
 * Factory of the push notification settings builder: each call returns a new
 * PushPreferencesBuilder tied to the fragment passed in, so builders are never shared between
 * settings fragments.
 */
package com.syrivel.atouch.plugin.pushnotification.preferences;

import androidx.preference.PreferenceFragmentCompat;

import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;

/**
 * Adds the push notification entry to the settings screen.
 */
public class PreferenceBuilderFactoryTask implements PreferenceBuilderFactory {

    @Override
    public PreferencesBuilder createPreferenceBuilder(PreferenceFragmentCompat preferenceFragment) {
        return new PushPreferencesBuilder(preferenceFragment);
    }
}
