/*
 * Tracks whether location is on, lost or disabled and whether the map should auto-follow, and
 * reports changes to one listener. Changes come from event-bus events (positions, lost signals,
 * permission-state changes) once registerOnEventBus(true) is called, and from checks made through
 * a lazily created PermissionManager. Auto-follow can change only while the state is LOCATION_ON.
 * The flag held before a loss is saved and restored when a position arrives, or when the
 * permission screen returns with every service enabled. enableLocationServicesOrAutoFollow handles
 * button clicks.
 */
package com.syrivel.android.map;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationLost;
import com.syrivel.atouch.infrastructure.android.application.event.OnPermissionStateChangeEvent;
import com.syrivel.features.map.permission.domain.GeolocationPermissionManager;
import com.syrivel.features.map.permission.presentation.LocationPermissionActivity;
import com.syrivel.features.map.permission.presentation.LocationPermissionIncentiveActivity;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;
import com.syrivel.infrastructure.android.view.utils.FragmentUtils;
import com.squareup.otto.Subscribe;

public class LocationServicesMonitor {
    public enum LocationState {
        LOCATION_ON,
        LOCATION_LOST,
        LOCATION_DISABLED,
    }

    private final Context context;
    private final OnLocationServicesMonitorListener listener;

    private boolean autoFollow;
    private LocationState locationState;
    /**
     * A snapshot of autoFollow taken on every lost or permission event, and used later to restore
     * following.
     */
    private boolean autoFollowWasActiveBeforeLocationLost;
    private PermissionManager permissionManager = null;

    public interface OnLocationServicesMonitorListener {
        void onLocationStateChanged(LocationState locationState);
        void onLocationChanged(GeolocationPosition position);
    }

    public LocationServicesMonitor(Context context,  OnLocationServicesMonitorListener listener) {
        this.context = context;
        this.listener = listener;

        this.autoFollow = false;
        this.autoFollowWasActiveBeforeLocationLost = false;
        // Starting at LOCATION_ON means the check below calls the listener only if it finds
        // DISABLED or LOST.
        this.locationState = LocationState.LOCATION_ON;

        checkLocationState();
    }

    public void registerOnEventBus(boolean register) {
        if (register) {
            BaseEventBus.register(this);
        } else {
            BaseEventBus.unregister(this);
        }
    }

    /**
     * A disabled service gives DISABLED. Otherwise, enabled location gives LOST. Otherwise the
     * state is left unchanged. This method never sets LOCATION_ON; only a position event does. For
     * example, from ON with all services and location enabled, the state becomes LOST and the
     * listener is called once; an identical second check calls nothing.
     */
    private void checkLocationState() {
        LocationState previousState = locationState;

        if(getPermissionManager().anyServiceDisabled()) {
            getPermissionManager().confirmDisplayedToday();
            locationState = LocationState.LOCATION_DISABLED;
        }
        else if (getPermissionManager().isLocationEnabled()) {
            locationState = LocationState.LOCATION_LOST;
        }

        if (locationState != previousState) {
            listener.onLocationStateChanged(locationState);
        }
    }

    @Subscribe
    public void onPermissionStateChangeEvent(OnPermissionStateChangeEvent onPermissionStateChangeEvent) {
        // Only these four permission-state strings trigger a recheck; any other value is ignored.
        // The null argument is fine because onLocationLostEvent never reads it.
        if (onPermissionStateChangeEvent.getPermissionState().equals("bluetooth_enabled")
                || onPermissionStateChangeEvent.getPermissionState().equals("bluetooth_disabled")
                || onPermissionStateChangeEvent.getPermissionState().equals("location_enabled")
                || onPermissionStateChangeEvent.getPermissionState().equals("location_disabled")) {

            onLocationLostEvent(null);
        }
    }

    @Subscribe
    public void onLocationChangedEvent(OnLocationChanged onLocationChanged) {
        // The state must become LOCATION_ON before setAutoFollow, which ignores calls in any other
        // state. That call also reports LOCATION_ON to the listener. The position is forwarded on
        // every event, whatever the earlier state.
        if (locationState != LocationState.LOCATION_ON) {
            locationState = LocationState.LOCATION_ON;
            setAutoFollow(autoFollowWasActiveBeforeLocationLost);
        }

        listener.onLocationChanged(onLocationChanged.getPosition());
    }

    @Subscribe
    public void onLocationLostEvent(OnLocationLost onLocationLost) {
        // Saves the current flag before the check. autoFollow itself is not reset, and it cannot
        // be changed while the state is not LOCATION_ON.
        autoFollowWasActiveBeforeLocationLost = autoFollow;
        checkLocationState();
    }

    /**
     * DISABLED opens the permission screen. Not following requests auto-follow, which takes effect
     * only when the state is LOCATION_ON. Already following re-reports the unchanged state so that
     * the listener can refresh its display.
     */
    public void enableLocationServicesOrAutoFollow() {
        if (locationState == LocationState.LOCATION_DISABLED) {
            showPermissionDialog();

        } else if (!autoFollow) {
            setAutoFollow(true);

        } else {
            listener.onLocationStateChanged(locationState);
        }
    }

    /**
     * Outside LOCATION_ON, both the flag update and the listener call are skipped.
     */
    public void setAutoFollow(boolean autoFollow) {
        if (locationState == LocationState.LOCATION_ON) {
            this.autoFollow = autoFollow;
            listener.onLocationStateChanged(locationState);
        }
    }

    public boolean isAutoFollow() {
        return autoFollow;
    }

    /**
     * Does nothing unless some service is still disabled. The context must be a FragmentActivity
     * for the cast below.
     */
    private void showPermissionDialog() {
        if (getPermissionManager().anyServiceDisabled()) {
            getPermissionManager().confirmDisplayedToday();
            FragmentUtils.startActivityForResult((FragmentActivity) context,
                    GeolocationPermissionManager.INSTANCE.shouldDisplayIncentivePermissionScreen()
                            ? new Intent(context, LocationPermissionIncentiveActivity.class)
                            : new Intent(context, LocationPermissionActivity.class),
                    104, new FragmentUtils.ActivityResultCallback() {
                @Override
                public void onInit() {
                    // nothing
                }

                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    // Runs for any result code. setAutoFollow acts here only if the state is
                    // already LOCATION_ON; otherwise the saved flag is applied by the next
                    // position event.
                    if (!getPermissionManager().anyServiceDisabled()) {
                        setAutoFollow(autoFollowWasActiveBeforeLocationLost);
                    }
                }
            });

            GeolocationPreferences geolocationPreferences = GeolocationPreferences.INSTANCE;
            // Recorded after the screen is launched, on every pass through this branch.
            geolocationPreferences.setPermissionAsked(true);
        }
    }

    /**
     * Created on first use and reused, since checks call this several times in a row.
     */
    private PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = PermissionManager.newInstance(context);
        }

        return permissionManager;
    }
}
