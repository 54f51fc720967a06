/*
 * Contributes one policy entry to a host preference fragment, but only while GDPR handling is
 * switched on. The entry gets a localized title and summary and opens PolicySettingsActivity when
 * tapped. The on/off flag is read once in the constructor, so buildPreferenceView follows the
 * flag's value at construction time, and pause and resume do nothing.
 */
package com.syrivel.infrastructure.android.activity.policy;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;
import com.syrivel.editionsmanager.utils.GdprPolicyManager;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

class PolicyPreferenceBuilder implements PreferencesBuilder {

    private final PreferenceFragmentCompat preferenceFragment;
    /**
     * Snapshot of the GDPR flag. A later change to the flag does not affect an already built
     * instance.
     */
    private final boolean isOn;

    PolicyPreferenceBuilder(PreferenceFragmentCompat preferenceFragment) {
        this.preferenceFragment = preferenceFragment;
        isOn = GdprPolicyManager.INSTANCE.getGdprOn();
    }

    @Override
    public void buildPreferenceView(String preferenceTag) {
        // When the flag is off, nothing is added to the fragment, so the host screen has no policy
        // entry at all.
        if (isOn) {
            preferenceFragment.addPreferencesFromResource(R.xml.policy_preference);
            String policyPreferenceKey = preferenceFragment.getString(R.string.policy_preference_key);
            Preference policy = preferenceFragment.findPreference(policyPreferenceKey);
            // The entry can only be configured if the inflated XML actually contains a preference
            // under this key.
            if (policy != null) {
                // Fetches the localized text, passing the bundled string resource as a fallback,
                // and does the same for the summary below.
                String preferenceTitle = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_preference_title", R.string.policy_preference_title);
                policy.setTitle(preferenceTitle);

                String summaryText = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_preference_summary", R.string.policy_preference_summary);
                policy.setSummary(summaryText);

                policy.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(preferenceFragment.getActivity(), PolicySettingsActivity.class);
                    preferenceFragment.startActivity(intent);
                    // Returning false lets the preference's default click handling run after the
                    // settings activity is started.
                    return false;
                });
            }
        }
    }

    @Override
    public void pausePreferenceView() {
        // Nothing to do.
    }

    @Override
    public void resumePreferenceView() {
        // Nothing to do.
    }
}
