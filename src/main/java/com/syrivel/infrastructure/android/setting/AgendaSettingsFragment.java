/*
 * Settings screen with two switches, one for agenda reminder sound and one for vibration. onCreate
 * inflates the XML screen and applies localized titles and summaries. It then wires click
 * listeners that store each switch's state in EditionPreferences, and finally sets each switch
 * from the stored value. onCreatePreferences is left empty because loading already happens in
 * onCreate.
 */
package com.syrivel.infrastructure.android.setting;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.syrivel.android.R;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class AgendaSettingsFragment extends PreferenceFragmentCompat {
    private TwoStatePreference notificationAgendaSoundPreference;
    private TwoStatePreference notificationAgendaVibrationPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, because findPreference finds nothing until the screen
        // has been added.
        addPreferencesFromResource(R.xml.agenda_preference_screen);
        initAgendaPreferences();
        // Runs after initAgendaPreferences because it reads the two fields that method assigns.
        setNotificationState();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    private void initAgendaPreferences() {
        // The category key and both switch keys come from string resources and must match the keys
        // used in agenda_preference_screen.
        PreferenceCategory preferenceCategory = findPreference(getString(R.string.notification_agenda_checkbox_title_preference_key));
        preferenceCategory.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_checkbox_title", R.string.notification_agenda_checkbox_title));

        String soundKey = getString(R.string.notification_agenda_sound_checkbox_preference_key);
        String vibrationKey = getString(R.string.notification_agenda_vibration_checkbox_preference_key);

        notificationAgendaSoundPreference = (TwoStatePreference) findPreference(soundKey);
        notificationAgendaSoundPreference.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_sound_checkbox_title", R.string.notification_agenda_sound_checkbox_title));
        notificationAgendaSoundPreference.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_sound_checkbox_description", R.string.notification_agenda_sound_checkbox_description));
        // By the time a click listener runs, the switch has already toggled, so isChecked gives
        // the new state that gets stored. Returning true marks the click as handled.
        notificationAgendaSoundPreference.setOnPreferenceClickListener(preference -> {
            EditionPreferences.INSTANCE.setAgendaReminderSoundActivated(notificationAgendaSoundPreference.isChecked());
            return true;
        });

        notificationAgendaVibrationPreference = (TwoStatePreference) findPreference(vibrationKey);
        notificationAgendaVibrationPreference.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_vibration_checkbox_title", R.string.notification_agenda_vibration_checkbox_title));
        notificationAgendaVibrationPreference.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("notification_agenda_vibration_checkbox_description", R.string.notification_agenda_vibration_checkbox_description));
        notificationAgendaVibrationPreference.setOnPreferenceClickListener(preference -> {
            EditionPreferences.INSTANCE.setAgendaReminderVibrationActivated(notificationAgendaVibrationPreference.isChecked());
            return true;
        });
    }

    private void setNotificationState() {
        // setChecked does not invoke the click listeners, so restoring the stored values writes
        // nothing back to EditionPreferences.
        notificationAgendaSoundPreference.setChecked(EditionPreferences.INSTANCE.isAgendaReminderSoundActivated());
        notificationAgendaVibrationPreference.setChecked(EditionPreferences.INSTANCE.isAgendaReminderVibrationActivated());
    }
}
