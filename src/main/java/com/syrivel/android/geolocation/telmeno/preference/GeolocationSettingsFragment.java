/*
 * Builds the TelmeNo settings screen from an XML resource and fills titles and summaries with
 * localized strings. onCreatePreferences loads the XML, then initPreferenceStates reads the tap
 * threshold and caches the geolocation category and a PermissionManager. Each init method then
 * binds one entry to its store: beacon switches, the geolocation switch, the problem-dates summary
 * and the version line. The cached category and permission manager must be set before the later
 * steps and updateGeolocationDevModeStatus use them. Click listeners return false, so the click
 * still continues to the fragment's normal preference handling.
 */
package com.syrivel.android.geolocation.telmeno.preference;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.beacon.common.BeaconPreferences;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Date;

/**
 * Settings screen for TelmeNo geolocation and beacons. Tapping the version entry a configured
 * number of times toggles geolocation dev mode, shown as "!" after the category title.
 */
public class GeolocationSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Read from an integer resource in initPreferenceStates; it stays 0 until then.
     */
    private int MAX_CLICKS_TO_ENABLE_GEOLOC_DEV_MODE;

    /**
     * Values from 1 up to the threshold count taps; the threshold plus one means dev mode is on,
     * so the next tap turns it off.
     */
    private int devModeActivationClickCounter;
    private PermissionManager permissionManager;
    private PreferenceCategory geolocPreferenceCategory;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be inflated before any findPreference lookup below.
        addPreferencesFromResource(R.xml.telmeno_preference_screen);
        initPreferenceStates();
    }

    private void initPreferenceStates() {
        /** PREFERENCE TITLE **/
        MAX_CLICKS_TO_ENABLE_GEOLOC_DEV_MODE = getResources().getInteger(R.integer.telmeno_geolocation_dev_mode_clicks);
        // Cached because updateGeolocationDevModeStatus and initProblemsPreference both use this
        // category later.
        geolocPreferenceCategory = (PreferenceCategory) findPreference(getString(R.string.telmeno_geolocation_category_key));
        geolocPreferenceCategory.setTitle(
                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                        "telmeno_geolocation_preference_title"
                )
        );
        // Created before initProblemsPreference, which calls isShowLive on it.
        permissionManager = PermissionManager.newInstance(getActivity());

        /** PREFERENCE STATES */
        updateGeolocationDevModeStatus();
        // Runs after updateGeolocationDevModeStatus, so the category title already carries any
        // dev-mode mark.
        initBeaconPreference();
        initEnabledPreference();
        initProblemsPreference();
        initVersionPreference();
    }

    /**
     * When the beacon feature is not included, the whole beacon category is removed; otherwise its
     * two switches are loaded from and saved to BeaconPreferences.
     */
    private void initBeaconPreference() {
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(getString(R.string.telmeno_beacon_category_key));
        preferenceCategory.setTitle(
                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                        "telmeno_beacon_category_title"
                )
        );
        if (preferenceCategory != null) {
            if (PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.BEACONS)) {
                TwoStatePreference enableBeaconsPreference = (TwoStatePreference) findPreference(getString(R.string.telmeno_beacon_preference_enable_key));
                enableBeaconsPreference.setTitle(
                        LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                "telmeno_beacon_preference_enable_title"
                        )
                );
                enableBeaconsPreference.setChecked(BeaconPreferences.INSTANCE.getEnabled());
                enableBeaconsPreference.setOnPreferenceClickListener(
                        clickedPreference -> {
                            // The switch toggles itself before the click listener runs, so
                            // isChecked already holds the new value.
                            BeaconPreferences.INSTANCE.setEnabled(enableBeaconsPreference.isChecked());
                            return false;
                        }
                );
                TwoStatePreference repeteablePreference = (TwoStatePreference) findPreference(getString(R.string.telmeno_beacon_preference_repeatable_key));
                repeteablePreference.setTitle(
                        LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                "telmeno_beacon_preference_repeatable_title"
                        )
                );
                repeteablePreference.setSummary(
                        LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                "telmeno_beacon_preference_repeatable_summary"
                        )
                );
                boolean isRepeteable = BeaconPreferences.INSTANCE.getRepetable();
                repeteablePreference.setChecked(isRepeteable);
                // Stores the value that was just read, so the preference is written even before
                // the user taps the switch.
                BeaconPreferences.INSTANCE.setRepetable(isRepeteable);
                repeteablePreference.setOnPreferenceClickListener(
                        clickedPreference -> {
                            BeaconPreferences.INSTANCE.setRepetable(repeteablePreference.isChecked());
                            return false;
                        }
                );
            } else {
                getPreferenceScreen().removePreference(preferenceCategory);
            }
        }
    }

    /* **************************************
     *
     * PRIVATE METHODS
     *
     **************************************/
    private void initEnabledPreference() {
        TwoStatePreference geolocationEnabled = (TwoStatePreference) findPreference(getString(R.string.telmeno_geolocation_preference_enable_key));

        if (geolocationEnabled != null) {
            // Shows the stored geolocation flag; each tap saves the new checked state.
            geolocationEnabled.setChecked(GeolocationPreferences.INSTANCE.getGeolocationEnabled());

            geolocationEnabled.setOnPreferenceClickListener(
                    clickedPreference -> {
                        // The cast needs the XML entry to be a CheckBoxPreference; another
                        // TwoStatePreference type would throw here.
                        boolean isEnabled = ((CheckBoxPreference) clickedPreference).isChecked();
                        GeolocationPreferences.INSTANCE.setGeolocationEnabled(isEnabled);
                        return false;
                    }
            );
        }
    }

    /**
     * During a live show, the problem entry is removed; otherwise its summary names today and the
     * current edition's start and end dates.
     */
    private void initProblemsPreference() {
        Preference preference = findPreference(getString(R.string.telmeno_preference_problem_dates_key));

        preference.setTitle(
                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                        "telmeno_preference_problem_title"
                )
        );
        preference.setSummary(
                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                        "telmeno_preference_problem_sdk_title"
                )
        );
        if (preference != null) {
            if (permissionManager.isShowLive()) {
                geolocPreferenceCategory.removePreference(preference);
            } else {
                // Index 0 is formatted as the start and index 1 as the end, so the array needs at
                // least two entries.
                Date[] dates = CurrentEditionQueryFactory.INSTANCE.getEditionDatesSync();

                String today = DateUtils.INSTANCE.formatShortDayShortMonthYear(new Date());
                String editionStartDate = DateUtils.INSTANCE.formatShortDayShortMonthYear(dates[0]);
                String editionEndDate = DateUtils.INSTANCE.formatShortDayShortMonthYear(dates[1]);

                // The localized pattern takes three strings in this order: today, edition start,
                // edition end.
                preference.setSummary(
                        String.format(
                                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                        "telmeno_preference_problem_summary"
                                ),
                                today,
                                editionStartDate,
                                editionEndDate
                        )
                );
            }
        }
    }

    /**
     * String.format here runs without an explicit Locale for the %d database version, and the
     * annotation silences lint's warning about that.
     */
    @SuppressLint("DefaultLocale")
    private void initVersionPreference() {
        // The same key finds the preference and reads the stored edition version string.
        String telmenoVersionKey = getString(R.string.telmeno_preference_version_key);
        Preference telmenoVersion = findPreference(telmenoVersionKey);
        telmenoVersion.setTitle(
                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                        "preference_version_title"
                )
        );

        String telmenoEditionVersion = EditionPreferences.INSTANCE.get().getString(telmenoVersionKey, "");
        // Holds -1 when the database version can't be read.
        int telmenoDBVersion = readIntegerFromDatabase();

        telmenoVersion.setSummary(
                String.format(
                        LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                "telmeno_preference_version_summary"
                        ),
                        telmenoEditionVersion,
                        telmenoDBVersion
                )
        );

        // Starting at 1 means the threshold number of taps enables dev mode; starting above the
        // threshold makes the first tap disable it.
        devModeActivationClickCounter = 1;
        if (PermissionManager.isGeolocationDevMode()) {
            devModeActivationClickCounter = MAX_CLICKS_TO_ENABLE_GEOLOC_DEV_MODE + 1;
        }

        telmenoVersion.setOnPreferenceClickListener(
                clickedPreference -> {
                    // Example with a threshold of 5: taps one to four raise the counter from 1 to
                    // 5, the fifth tap enables dev mode and moves it to 6, and the sixth tap
                    // disables dev mode and resets it to 1.
                    if (devModeActivationClickCounter < MAX_CLICKS_TO_ENABLE_GEOLOC_DEV_MODE) {
                        devModeActivationClickCounter++;
                    } else if (devModeActivationClickCounter == MAX_CLICKS_TO_ENABLE_GEOLOC_DEV_MODE) {
                        permissionManager.enableGeolocationDevMode(true);
                        updateGeolocationDevModeStatus();
                        devModeActivationClickCounter++;
                    } else {
                        permissionManager.enableGeolocationDevMode(false);
                        updateGeolocationDevModeStatus();
                        devModeActivationClickCounter = 1;
                    }
                    return false;
                }
        );
    }

    /**
     * Parses the TelmeNo database version from the current edition's show data.
     */
    public static int readIntegerFromDatabase() {
        // -1 is returned when the query fails or its text is not an integer.
        int value = -1;

        try {
            // The query result is read as text and then parsed; empty or non-numeric text throws
            // NumberFormatException.
            value = Integer.parseInt(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_get_telmeno_pdb_version)
                    .execForString(""));
        } catch (Exception ignored) {
            // keeps -1 when the version can't be read
        }

        return value;
    }

    /**
     * Resets the title before appending "!", so repeated calls never stack more than one mark.
     */
    private void updateGeolocationDevModeStatus() {
        geolocPreferenceCategory.setTitle(
                LocalizableResourceUtils.INSTANCE.getLocalizedString(
                        "telmeno_geolocation_preference_title"
                )
        );
        if (PermissionManager.isGeolocationDevMode()) {
            geolocPreferenceCategory.setTitle(geolocPreferenceCategory.getTitle() + "!");
        }
    }

}
