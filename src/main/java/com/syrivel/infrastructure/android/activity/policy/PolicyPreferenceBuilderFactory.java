/*
 * Supplies the settings screen with its policy entry: each call makes a new
 * PolicyPreferenceBuilder bound to the given preference fragment.
 */
package com.syrivel.infrastructure.android.activity.policy;

import androidx.preference.PreferenceFragmentCompat;

import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;

/**
 * Adds the policy entry to the settings screen.
 */
public class PolicyPreferenceBuilderFactory implements PreferenceBuilderFactory {

    @Override
    public PreferencesBuilder createPreferenceBuilder(PreferenceFragmentCompat preferenceFragment) {
        return new PolicyPreferenceBuilder(preferenceFragment);
    }
}
