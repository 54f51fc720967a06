/*
 * Reports whether location is usable by the app: the system location service must be on and fine
 * location must be granted. Once start() registers the receiver, each providers-changed broadcast
 * makes it send that combined value to PermissionManager. The started flag keeps the receiver
 * registered at most once across start() and stop(). The permission prompt is raised through an
 * activity passed in by the caller.
 */
package com.syrivel.infrastructure.android.activity.permission;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.syrivel.editionsmanager.domain.ConfigurationRepository;

/**
 * Watches the device location: its service switch and the app's location permission.
 */
class LocationStatusObserver {

    private final PermissionManager permissionManager;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's contents are not read; the status is recomputed, so it also reflects
            // the current permission.
            permissionManager.fireLocationStatusChanged(enabled());
        }
    };
    private boolean started;

    LocationStatusObserver(@NonNull PermissionManager permissionManager, @Nullable PermissionCallbacks callback) {
        this.permissionManager = permissionManager;
    }

    /**
     * The edition turns indoor positioning on in its configuration.
     */
    static boolean featureIncluded() {
        return ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig().getPositioningEnabled();
    }

    boolean enabled() {
        final Context context = permissionManager.getContext();
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both conditions must hold. With the service on but fine location denied, or granted but
        // the service off, the result is false, and a missing LocationManager also gives false.
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    void start() {
        if (!started) {
            ContextCompat.registerReceiver(permissionManager.getContext(), receiver,
                    new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED);
            started = true;
        }
    }

    void stop() {
        if (started) {
            permissionManager.getContext().unregisterReceiver(receiver);
            started = false;
        }
    }

    /**
     * Asks the system for the app's location permission (the system prompt).
     */
    void showPermissionSettings(@NonNull FragmentActivity activity) {
        // Requests fine and coarse location together with request code 0. The result goes to the
        // activity's onRequestPermissionsResult, not to this class.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
    }
}
