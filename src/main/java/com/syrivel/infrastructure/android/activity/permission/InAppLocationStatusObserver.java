/*
 * Relays changes of the current edition's geolocation preference to PermissionManager, which then
 * reports the location status again. start() takes the edition preferences and registers the
 * listener. stop() unregisters it and drops them, so a later start() picks up whichever edition
 * preferences are current then.
 */
package com.syrivel.infrastructure.android.activity.permission;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;

/**
 * Watches the app's own geolocation switch (a preference of the current edition) and reports
 * the location status again when the user turns it on or off.
 */
class InAppLocationStatusObserver {

    private final PermissionManager permissionManager;
    /**
     * Only the geolocation key triggers a report, and the status sent is the manager's
     * isLocationEnabled rather than the preference value alone.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> {
        if (GeolocationPreferences.GEOLOCATION_ENABLED.equals(key)) {
            getPermissionManager().fireLocationStatusChanged(getPermissionManager().isLocationEnabled());
        }
    };
    private SharedPreferences preferences;

    InAppLocationStatusObserver(@NonNull PermissionManager permissionManager, @Nullable PermissionCallbacks callback) {
        this.permissionManager = permissionManager;
    }

    private PermissionManager getPermissionManager() {
        return permissionManager;
    }

    void start() {
        // A non-null preferences field marks the listener as registered. If no edition preferences
        // exist yet, nothing is kept and start() can be called again later.
        if (preferences == null) {
            preferences = EditionPreferences.INSTANCE.get();
            if (preferences != null) {
                preferences.registerOnSharedPreferenceChangeListener(listener);
            }
        }
    }

    void stop() {
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
            preferences = null;
        }
    }
}
