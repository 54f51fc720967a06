/*
 * Main settings screen. onCreatePreferences loads the XML, fills the about summary, and wires
 * manual synchronization and the link to the agenda screen. It then lets each plugin-supplied
 * builder add its preferences to the extra settings section, or removes that section when there
 * are none. The builders created there are kept in a list so later lifecycle callbacks can pause
 * them on stop, resume them on start, and have TelmeNo builders check permission on resume.
 */
package com.syrivel.infrastructure.android.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.syrivel.android.R;
import com.syrivel.android.geolocation.telmeno.preference.TelmeNoPreferenceBuilder;
import com.syrivel.android.updater.ForceUpdate;
import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Filled only by initExtraSettings. It stays empty when no plugin factories exist, which makes
     * the lifecycle loops do nothing.
     */
    private final List<PreferencesBuilder> preferenceBuilders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the screen before the init methods below run, since each of them looks up a
        // preference from it.
        setPreferencesFromResource(R.xml.settings, rootKey);
        initAboutText();
        initSynchronizationPreferences();
        initAgendaPreferences();
        initExtraSettings();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so each builder's view is paused whenever the fragment stops being
        // visible.
        for (PreferencesBuilder preference : preferenceBuilders) {
            preference.pausePreferenceView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreatePreferences runs from onCreate, before onStart, so the builders are already
        // registered on the first start.
        for (PreferencesBuilder preference : preferenceBuilders) {
            preference.resumePreferenceView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (PreferencesBuilder preference : preferenceBuilders) {
            // Only TelmeNo builders get a permission check, on every resume.
            if (preference instanceof TelmeNoPreferenceBuilder) {
                ((TelmeNoPreferenceBuilder) preference).checkForPermission();
            }
        }
    }

    private void initAboutText() {
        Preference versionPreference = findPreference(getString(R.string.preference_version_key));
        // The summary is the localized about text, with version, locale revision and year filled
        // in by SettingUtil.
        versionPreference.setSummary(SettingUtil.getAboutApplicationText(getActivity()));
    }

    private void initExtraSettings() {
        List<PreferenceBuilderFactory> preferenceBuilderFactory = PluginFactory.createPreferenceBuilderFactories();
        String extraSettingsKey = getString(R.string.settings_preference_key);

        // With no factories, the extra settings preference is removed so that no empty section is
        // shown.
        if (preferenceBuilderFactory.isEmpty()) {
            removeSettingSection(extraSettingsKey);
        } else {
            for (PreferenceBuilderFactory builderFactory : preferenceBuilderFactory) {
                // Each builder receives this fragment and adds its preferences under the extra
                // settings key.
                PreferencesBuilder preferenceBuilder = builderFactory.createPreferenceBuilder(this);
                preferenceBuilder.buildPreferenceView(extraSettingsKey);
                preferenceBuilders.add(preferenceBuilder);
            }
        }
    }

    private void removeSettingSection(String extraSettingsKey) {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        Preference settingsPreference = findPreference(extraSettingsKey);

        // Nothing is removed when the screen has no preference under that key.
        if (settingsPreference != null) {
            preferenceScreen.removePreference(settingsPreference);
        }
    }

    private void initSynchronizationPreferences() {
        Preference synchroPreference = findPreference(getString(R.string.manual_synchronization_preference_key));
        // The synchronization entry is optional in the layout; when it is absent, it is simply not
        // set up.
        if (synchroPreference != null) {
            synchroPreference.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("manual_synchronization_description", R.string.manual_synchronization_description));
            synchroPreference.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("manual_synchronization_summary", R.string.manual_synchronization_summary));
            synchroPreference.setOnPreferenceClickListener(preference -> {
                new ForceUpdate().executeDownload(getActivity(), false,true);
                // Returning false leaves the click unhandled by the listener, so default
                // preference click handling still runs after the download is started.
                return false;
            });
        }
    }

    private void initAgendaPreferences() {
        Preference preference = findPreference(getString(R.string.notification_agenda_preference_key));
        preference.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_checkbox_title", R.string.notification_agenda_checkbox_title));
        preference.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_checkbox_summary", R.string.notification_agenda_checkbox_summary));
        // Opens the agenda sound and vibration settings in their own activity.
        preference.setOnPreferenceClickListener(preference1 -> {
            Intent intent = new Intent(getActivity(), AgendaSettingsActivity.class);
            startActivity(intent);
            return false;
        });
    }
}
