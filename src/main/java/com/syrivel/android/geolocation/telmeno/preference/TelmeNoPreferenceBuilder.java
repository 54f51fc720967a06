/*
 * Adds the TelmeNo entry to a host preference fragment when the location or beacon feature is
 * included, and keeps its title and icon in step with location, Bluetooth and the live-show flag.
 * The constructor creates a PermissionManager with this builder's PermissionListener.
 * buildPreferenceView inflates the entry, wires its click and reports the current location state,
 * and pause and resume turn the manager's observers off and on. A tap either asks for device
 * location, through an incentive screen or the system prompt, or opens
 * GeolocationSettingsActivity.
 */
package com.syrivel.android.geolocation.telmeno.preference;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.map.permission.domain.GeolocationPermissionManager;
import com.syrivel.infrastructure.android.activity.permission.PermissionCallbacks;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;

public class TelmeNoPreferenceBuilder implements PreferencesBuilder {

    private final PreferenceFragmentCompat preferenceFragment;
    private final PermissionManager permissionManager;
    /**
     * Set once from bluetoothExists; when false, the entry is disabled and the observer and
     * Bluetooth callbacks do nothing.
     */
    private final boolean canUseGeolocation;
    /**
     * Null until buildPreferenceView finds the entry, which is why setViews checks it.
     */
    private Preference preference;


    TelmeNoPreferenceBuilder(PreferenceFragmentCompat preferenceFragment) {
        this.preferenceFragment = preferenceFragment;
        // The listener is an inner class, so its callbacks reach this builder's preference,
        // canUseGeolocation and setViews.
        permissionManager = PermissionManager.newInstance(
                preferenceFragment.getActivity(),
                new PermissionListener()
        );
        canUseGeolocation = permissionManager.bluetoothExists();
    }

    @Override
    public void buildPreferenceView(String rootKey) {
        // The entry is added if at least one of the two features is included.
        if (PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.LOCATION)
                || PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.BEACONS)) {
            preferenceFragment.addPreferencesFromResource(R.xml.telmeno_preference);
            preference = preferenceFragment.findPreference(
                    preferenceFragment.getString(R.string.telmeno_geolocation_preference_key)
            );
            if (preference != null) {
                if (canUseGeolocation) {
                    preference.setOnPreferenceClickListener(
                            clickedPreference -> {
                                // Prompts for location only when location is off and the show is
                                // live; in every other case the tap opens the settings screen.
                                boolean perform = !permissionManager.isLocationEnabled()
                                        && permissionManager.isShowLive();
                                if (perform) {
                                    if (GeolocationPermissionManager.INSTANCE.shouldDisplayIncentivePermissionScreen()) {
                                        GeolocationPermissionManager.INSTANCE.displayIncentivePermissionScreen(clickedPreference.getContext());
                                    } else {
                                        permissionManager.showDeviceLocationPermissions(
                                                preferenceFragment.getActivity()
                                        );
                                    }
                                } else {
                                    // Go to geolocationSettings screen
                                    Intent intent = new Intent(
                                            preferenceFragment.getActivity(),
                                            GeolocationSettingsActivity.class
                                    );
                                    preferenceFragment.startActivity(intent);
                                }

                                // Recorded on every tap, whichever branch ran.
                                GeolocationPreferences.INSTANCE.setPermissionAsked(true);
                                return false;
                            }
                    );
                } else {
                    // Without Bluetooth, no click listener is set and the entry cannot be tapped.
                    preference.setEnabled(false);
                }
                preference.setTitle(
                        LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                "telmeno_geolocation_preference_title"
                        )
                );
                preference.setSummary(
                        LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                "telmeno_geolocation_preference_summary"
                        )
                );
                // Reports the current location state through the permission manager, whose
                // registered listener here is PermissionListener.
                permissionManager.fireLocationStatusChanged(permissionManager.isLocationEnabled());
            }
        }
    }

    @Override
    public void pausePreferenceView() {
        // Observers are only paused or resumed when geolocation is usable.
        if (canUseGeolocation) {
            permissionManager.resumeObservers(false);
        }
    }

    @Override
    public void resumePreferenceView() {
        if (canUseGeolocation) {
            permissionManager.resumeObservers(true);
        }
    }

    /**
     * The entry shows as ready when fine location is granted and Bluetooth is on, or whenever the
     * show is not live.
     */
    public void checkForPermission() {
        boolean isVisible = ((ContextCompat.checkSelfPermission(preferenceFragment.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && permissionManager.isBluetoothEnabled()) || !permissionManager.isShowLive();
        setViews(isVisible);
    }

    /**
     * Ready gives the plain title and geolocation icon; otherwise the warning icon shows, with the
     * enable title when Bluetooth exists and the not-available title when it doesn't.
     */
    private void setViews(boolean isVisible) {
        if (preference != null) {
            preference.setTitle(
                            (isVisible ?
                                    LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                            "telmeno_geolocation_preference_title"
                                    ) :
                                    (canUseGeolocation ?
                                            LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                                    "telmeno_geolocation_preference_title_enable"
                                            ) :
                                            LocalizableResourceUtils.INSTANCE.getLocalizedString(
                                                    "telmeno_geolocation_preference_title_not_available"
                                            )
                                    )
                            )
            );
            preference.setIcon(
                    isVisible ? R.drawable.ic_geolocation : R.drawable.ic_warning
            );
        }
    }

    private class PermissionListener implements PermissionCallbacks {

        @Override
        public void onBluetoothStatusChanged(int state) {
            // A Bluetooth change is handled by re-running the location check with the current
            // location state.
            if (canUseGeolocation) {
                onLocationStatusChanged(permissionManager.isLocationEnabled());
            }
        }

        @Override
        public void onNotificationStatusChanged(boolean isEnable) {
            // Nothing to do
        }

        @Override
        public void onLocationStatusChanged(boolean isEnable) {
            // Uses the reported location flag instead of the fine-location permission check in
            // checkForPermission; the single & always calls isBluetoothEnabled and gives the same
            // result as &&.
            boolean isVisible = (isEnable & permissionManager.isBluetoothEnabled())
                    || !permissionManager.isShowLive();
            setViews(isVisible);
        }
    }
}
