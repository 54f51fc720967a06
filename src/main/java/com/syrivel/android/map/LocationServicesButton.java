/*
 * Floating action button that mirrors location state from a LocationServicesMonitor and passes
 * positions on to a MapSurfaceView. start must be called first. If the location feature is
 * included, it builds the flash animation, the click handler and the monitor; otherwise it hides
 * the button. The monitor's state callback sets the icon and tint and tells the map view to stop
 * auto-follow or to mark location lost. The position callback forwards each position with the
 * current auto-follow flag. The auto-follow and event-bus methods do nothing until a monitor
 * exists.
 */
package com.syrivel.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrivel.android.R;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;

/**
 * Floating Action Button behavior :
 * - state location disabled => disabled colour
 * - state location lost => grey, flashing while looking for location
 * - state location found but autofollow disabled => grey
 * - state location found and autofollow enabled => autofollow colour
 */
public class LocationServicesButton extends FloatingActionButton {

    /**
     * Each fade from alpha 1.0 to 0.5 takes 500 ms, and REVERSE fades back the same way, so one
     * full pulse takes 1000 ms.
     */
    private static final int ONE_FLASH_DURATION_MS = 500;
    /**
     * The flashing is stopped 5000 ms after it starts, which gives about five full 1000 ms pulses.
     */
    private static final int ICON_FLASHING_INTERVAL_MS = 5 * 1000;

    private LocationServicesMonitor locationServicesMonitor;
    private Animation animation;

    public LocationServicesButton(Context context) {
        super(context);
    }

    public LocationServicesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationServicesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns whether the button is in use, judged by whether its visibility is not GONE once the
     * feature check has run.
     */
    public boolean start(@NonNull MapSurfaceView mapSurfaceView) {
        if (PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.LOCATION)) {
            // Built before the monitor because the monitor's constructor can report LOCATION_LOST
            // at once, and that case starts this animation.
            animation = new AlphaAnimation(1.0f, 0.5f);
            animation.setDuration(ONE_FLASH_DURATION_MS);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);

            // The lambda reads the field when the button is clicked, so it uses the monitor
            // assigned just below.
            setOnClickListener((v) -> locationServicesMonitor.enableLocationServicesOrAutoFollow());

            EditionPackageResources resources = EditionPackageResources.Companion.getInstance();

            // During construction the monitor reports only LOCATION_LOST or LOCATION_DISABLED,
            // because it starts as LOCATION_ON and reports only changes. Those two branches never
            // read locationServicesMonitor, which is still unassigned at that point.
            locationServicesMonitor = new LocationServicesMonitor(getContext(), new LocationServicesMonitor.OnLocationServicesMonitorListener() {
                @Override
                public void onLocationStateChanged(LocationServicesMonitor.LocationState locationState) {
                    switch (locationState) {
                        case LOCATION_ON:
                            setImageResource(R.drawable.ic_location_on);

                            /* autofollow is shown with the autofollow colour */
                            if (locationServicesMonitor.isAutoFollow()) {
                                setColorFilter(resources.getMapNavigationAutofollow());
                                clearAnimation();
                            } else {
                                setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_ton10));
                                // Location is on but not followed: the map view is told to stop
                                // following so that it agrees with the grey button.
                                mapSurfaceView.stopAutoFollow();
                            }
                            break;

                        case LOCATION_LOST:
                            // Both LOST and DISABLED mark the location lost on the map. Only LOST
                            // starts the flashing; DISABLED clears any flashing still running.
                            mapSurfaceView.setLocationLost();
                            setImageResource(R.drawable.ic_location_searching);
                            setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_ton10));
                            animateLocationRequest();
                            break;

                        case LOCATION_DISABLED:
                            mapSurfaceView.setLocationLost();
                            clearAnimation();
                            setImageResource(R.drawable.ic_location_disabled);
                            setColorFilter(resources.getMapNavigationDisabled());
                            break;
                    }
                }

                @Override
                public void onLocationChanged(GeolocationPosition position) {
                    // Passes the monitor's auto-follow flag as it is when the position arrives.
                    mapSurfaceView.setLocation(position, locationServicesMonitor.isAutoFollow());
                }
            });
        } else {
            hide();
        }
        return getVisibility() != View.GONE;
    }

    /**
     * The null guards cover a start that was never called or that hid the button because the
     * location feature is not included; in both cases no monitor exists.
     */
    public void disableAutoFollow() {
        if (locationServicesMonitor != null) {
            locationServicesMonitor.setAutoFollow(false);
        }
    }

    public void enableAutoFollow() {
        if (locationServicesMonitor != null) {
            locationServicesMonitor.setAutoFollow(true);
        }
    }

    /**
     * The monitor receives bus events only while it is registered.
     */
    public void registerOnEventBus(boolean register) {
        if (locationServicesMonitor != null) {
            locationServicesMonitor.registerOnEventBus(register);
        }
    }

    private void animateLocationRequest() {
        // Restarts the flashing, then schedules its end ICON_FLASHING_INTERVAL_MS later. A
        // LOCATION_ON report with auto-follow, or a LOCATION_DISABLED report, can end it sooner.
        startAnimation(animation);
        postDelayed(() -> this.clearAnimation(), ICON_FLASHING_INTERVAL_MS);
    }

}
