package com.syrivel.atouch.infrastructure.android.preference;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Creates a plugin's preferences builder for a settings fragment.
 */
public interface PreferenceBuilderFactory {

    PreferencesBuilder createPreferenceBuilder(PreferenceFragmentCompat preferenceFragment);
}
