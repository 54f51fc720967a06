/*
 * Shows the sound and vibration switches for push notifications and mirrors them into
 * EditionPreferences. onCreate inflates the screen itself, localises the category title and then
 * hands the screen to initPreferenceList. initPreferenceList finds each switch by key, sets its
 * localised texts and attaches a change listener that writes the stored flag. It then sets each
 * switch's checked state from the stored values.
 */
package com.syrivel.atouch.plugin.pushnotification.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import com.syrivel.android.R;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class PushPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.push_preference_screen);
        PreferenceCategory category = findPreference(getString(R.string.push_preference_category_key));
        category.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("push_preference_settings_title"));
        initPreferenceList(getPreferenceScreen());
    }

    /**
     * Left empty because the screen is inflated in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
    }

    private void initPreferenceList(PreferenceGroup preferenceScreen) {
        // findPreference returns null for an unknown key, so the screen XML must hold both switch
        // keys or the next line throws.
        TwoStatePreference sound = (TwoStatePreference) preferenceScreen.findPreference(getActivity().getString(R.string.push_pref_key_sound_key));
        sound.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("sound_preference_title"));
        sound.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_show_sound_checkbox_description"));
        // The listener runs before the checked state changes, so the new state comes from newValue
        sound.setOnPreferenceChangeListener((preference, newValue) -> {
            // Boolean.TRUE.equals turns a null or non-Boolean value into false; returning true
            // lets the switch accept the new state.
            EditionPreferences.INSTANCE.setNotificationSoundEnabled(Boolean.TRUE.equals(newValue));
            return true;
        });

        TwoStatePreference vibrate = (TwoStatePreference) preferenceScreen.findPreference(getActivity().getString(R.string.push_pref_key_vibrate_key));
        vibrate.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("vibrate_preference_title"));
        vibrate.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_show_vibration_checkbox_description"));
        vibrate.setOnPreferenceChangeListener((preference, newValue) -> {
            EditionPreferences.INSTANCE.setNotificationVibrationEnabled(Boolean.TRUE.equals(newValue));
            return true;
        });

        // setChecked does not invoke the change listener, so loading the stored values here does
        // not write them back.
        vibrate.setChecked(EditionPreferences.INSTANCE.getNotificationVibrationEnabled());
        sound.setChecked(EditionPreferences.INSTANCE.getNotificationSoundEnabled());
    }

}
