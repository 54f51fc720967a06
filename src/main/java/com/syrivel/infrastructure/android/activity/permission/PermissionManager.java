/*
 * Tracks whether location, Bluetooth and notification access are on and posts each change as an
 * OnPermissionStateChangeEvent on BaseEventBus. It also forwards changes to a PermissionCallbacks.
 * The status observers report through the fire methods. Each fire method first runs a send method,
 * which posts only when the value differs from the cached one, and then informs the callback. The
 * cached states are static, so every instance shares them: a new instance posts at construction
 * only for states that differ from what an earlier instance recorded. It also decides whether the
 * live period is active and stores when the permission page was shown.
 */
package com.syrivel.infrastructure.android.activity.permission;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnPermissionStateChangeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResetTelmenoEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.common.remoteconfig.RemoteConfig;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.sharedpreferences.repository.AppPreferences;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class PermissionManager {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Preference keys written by confirmDisplayedToday and confirmFirstAppLaunch; any reader must
     * use the same strings.
     */
    private static final String PERMISSION_PAGE_LAST_DISPLAY_DATETIME = "PERMISSION_PAGE_LAST_DISPLAY_DATETIME";
    private static final String PERMISSION_PAGE_APP_FIRST_LAUNCH = "PERMISSION_PAGE_APP_FIRST_LAUNCH";

    /**
     * Locale.US keeps the stored timestamp text in the same pattern and digits whatever the device
     * locale is.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US);

    private final PermissionCallbacks callback;

    /**
     * Last label computed by sendLocationStatusChangedEvent; static, so shared by every instance,
     * and null until the first send.
     */
    private static LocationPermissionStatus currentLocationStatus;

    public enum IncludedFeatures {
        LOCATION, BEACONS
    }

    /**
     * Last posted on/off states, static and shared across instances; null means nothing was posted
     * yet, which forces the first send to post.
     */
    private static Boolean currentLocationStatusEnabled;
    private static Boolean currentBluetoothStatusEnabled;

    private static Boolean currentNotificationStatusEnabled;

    private final Context context;

    private final LocationStatusObserver locationStatusObserver;
    private final BluetoothStatusObserver bluetoothStatusObserver;
    private final NotificationStatusObserver notificationStatusObserver;
    private final InAppLocationStatusObserver inAppLocationStatusObserver;

    public static PermissionManager newInstance(@NonNull final Context context) {
        return new PermissionManager(context);
    }

    public static PermissionManager newInstance(@NonNull final Context context, @Nullable final PermissionCallbacks callback) {
        return new PermissionManager(context, callback);
    }

    private PermissionManager(@NonNull final Context context) {
        this(context, null);
    }

    private PermissionManager(@NonNull final Context context, @Nullable final PermissionCallbacks callback) {
        this.context = context;
        //make sure callback is not null
        this.callback = callback == null
                ? new DefaultPermissionListener() : callback;
        // Registering makes onResumeEvent receive OnResumeEvent posts for as long as this instance
        // stays registered.
        BaseEventBus.register(this);

        // The observers must exist before the three sends below, because each send reads its
        // observer's current state.
        locationStatusObserver = new LocationStatusObserver(this, callback);
        bluetoothStatusObserver = new BluetoothStatusObserver(this, callback);
        notificationStatusObserver = new NotificationStatusObserver(this, callback);
        inAppLocationStatusObserver = new InAppLocationStatusObserver(this, callback);

        // Send the current state of each permission.
        sendBluetoothStatusChangedEvent(bluetoothStatusObserver.enabled());
        sendLocationStatusChangedEvent(locationStatusObserver.enabled());
        sendNotificationStatusChangedEvent(notificationStatusObserver.enabled());
    }

    Context getContext() {
        return context;
    }

    /**
     * A null feature throws NullPointerException at the switch; the default returns false for any
     * constant without a case.
     */
    public static boolean checkFeatureIncluded(IncludedFeatures feature) {
        switch (feature) {
            case LOCATION:
                return LocationStatusObserver.featureIncluded();
            case BEACONS:
                return BluetoothStatusObserver.featureIncluded();
            default:
                return false;
        }
    }

    /**
     * Notification access is not watched by resumeObservers, so it is re-read on each resume. If
     * it differs from the cached value, fireNotificationStatusChanged posts the event and tells
     * the callback. The comparison unboxes the cached Boolean, which this instance's constructor
     * has already set.
     */
    @Subscribe
    public void onResumeEvent(@NonNull final OnResumeEvent event) {
        // Update cached notification value on resume.
        if (currentNotificationStatusEnabled != isNotificationEnabled())
            fireNotificationStatusChanged(isNotificationEnabled());
    }

    public static boolean anyLocationFeatureIncluded() {
        return checkFeatureIncluded(IncludedFeatures.LOCATION) || checkFeatureIncluded(IncludedFeatures.BEACONS);
    }

    /**
     * Notification off always counts as disabled; location and Bluetooth count only while
     * isShowLive is true. Example: live, LOCATION included, location on, adapter present but
     * Bluetooth off gives true; the same state outside the live period gives false if
     * notifications are on.
     */
    public boolean anyServiceDisabled() {
        boolean serviceDisabled = !isNotificationEnabled();
        if (isShowLive()) {
            if (checkFeatureIncluded(IncludedFeatures.LOCATION) && (!isLocationEnabled() || (bluetoothExists() && !isBluetoothEnabled())))
                serviceDisabled = true;
            if (checkFeatureIncluded(IncludedFeatures.BEACONS) && (!isLocationEnabled() || (bluetoothExists() && !isBluetoothEnabled())))
                serviceDisabled = true;
        }
        return serviceDisabled;
    }

    /**
     * Check all required permissions. Used to enable Geolocation Features
     */
    public boolean isGeolocationTurnedOn() {
        // Only the LOCATION feature counts here, so a build that includes BEACONS alone always
        // gets false.
        return checkFeatureIncluded(IncludedFeatures.LOCATION) && isLocationEnabled() && isBluetoothEnabled();
    }

    /**
     * Stores false under the first-launch key; apply writes asynchronously, so the value is
     * visible to readers at once but reaches disk later.
     */
    public void confirmFirstAppLaunch() {
        AppPreferences.INSTANCE.get()
                .edit()
                .putBoolean(PERMISSION_PAGE_APP_FIRST_LAUNCH, false)
                .apply();
    }

    /**
     * Replaces any earlier value with the current time at minute precision, so two calls within
     * the same minute store identical text.
     */
    public void confirmDisplayedToday() {
        Date date = new Date();
        String dateString = dateFormatter.format(date);
        AppPreferences.INSTANCE.get()
                .edit()
                .putString(PermissionManager.PERMISSION_PAGE_LAST_DISPLAY_DATETIME, dateString)
                .apply();
    }


    /**
     * Remote config can force live mode on regardless of edition dates or dev mode.
     */
    public boolean isShowLive() {
        return isLive() || RemoteConfig.INSTANCE.isForceShowLive();
    }

    /**
     * Dev mode counts as live. Otherwise the current time must lie within dates[0] to dates[1],
     * inclusive at both ends: a time exactly equal to either bound is neither before the start nor
     * after the end. The array must hold at least two entries.
     */
    private static boolean isLive() {
        final Date date = Calendar.getInstance().getTime();
        final Date[] dates = CurrentEditionQueryFactory.INSTANCE.getEditionDatesSync();
        return isGeolocationDevMode() ||
                (!date.before(dates[0]) && !date.after(dates[1]));
    }


    /**
     * A NullPointerException from the preference lookup is logged and treated as dev mode off.
     */
    public static boolean isGeolocationDevMode() {
        try {
            return GeolocationPreferences.INSTANCE.getGeolocationDevEnabled();
        } catch (NullPointerException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Does nothing unless LOCATION or BEACONS is included; otherwise it saves the flag, vibrates
     * as feedback and posts a dev-mode event.
     */
    public void enableGeolocationDevMode(boolean enable) {
        if (anyLocationFeatureIncluded()) {
            GeolocationPreferences.INSTANCE.setGeolocationDevEnabled(enable);

            final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // Timings in milliseconds alternate off and on from a 0 ms delay. Turning dev mode
                // on gives two 100 ms pulses 300 ms apart, and turning it off gives one pulse; -1
                // plays the pattern once without repeating.
                final long[] pattern = {0, 100, 300, 100};
                final long[] patternOff = {0, 100};
                vibrator.vibrate(enable ? pattern : patternOff, -1);
            }

            try {
                // The event class is looked up by name at runtime. If it cannot be loaded or
                // built, the exception is logged and no event is posted, but the preference and
                // the vibration have already taken effect.
                Object eventObject = Class.forName("com.syrivel.android.geolocation.telmeno.service.OnGeolocationDevModeEvent").getConstructor().newInstance();
                BaseEventBus.post(eventObject);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    //============ Permission Observers ============

    /**
     * Check if device location is enabled and the correct permissions are granted.
     *
     * @return boolean if location is enabled
     */
    public boolean isLocationEnabled() {
        // True only if the location observer reports enabled, Bluetooth is on, and LOCATION or
        // BEACONS is included, so Bluetooth off makes this false even with location access
        // granted.
        return locationStatusObserver.enabled() && isBluetoothEnabled() && (checkFeatureIncluded(IncludedFeatures.LOCATION) || checkFeatureIncluded(IncludedFeatures.BEACONS));
    }

    /**
     * Check if notifications are enabled
     *
     * @return boolean if notifications are enabled
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public boolean isNotificationEnabled() {
        return notificationStatusObserver.enabled();
    }

    public boolean bluetoothExists() {
        return bluetoothStatusObserver.adapterExists();
    }

    public boolean isBluetoothEnabled() {
        return bluetoothStatusObserver.enabled();
    }

    /**
     * Start or stop the status observers.
     *
     * @param enable true to start the observers, false to stop them
     */
    public void resumeObservers(boolean enable) {
        // The notification observer is neither started nor stopped here; its state is refreshed
        // through onResumeEvent.
        if (enable) {
            bluetoothStatusObserver.start();

            locationStatusObserver.start();
            inAppLocationStatusObserver.start();

        } else {
            bluetoothStatusObserver.stop();
            locationStatusObserver.stop();
            inAppLocationStatusObserver.stop();
        }
    }

    public void showDeviceLocationPermissions(@NonNull FragmentActivity fragmentActivity) {
        locationStatusObserver.showPermissionSettings(fragmentActivity);
    }

    @AnyThread
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public void showNotificationSettings(@NonNull FragmentActivity fragmentActivity) {
        notificationStatusObserver.showAppNotificationSettings(fragmentActivity);
    }

    /**
     * Posts the location event first. If location is now on but Bluetooth is off, it asks the
     * Bluetooth observer to enable it and returns without posting the reset event or calling back.
     * Otherwise it posts OnResetTelmenoEvent and passes the status to the callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void fireLocationStatusChanged(boolean status) {
        sendLocationStatusChangedEvent(status);

        //request bluetooth only if we have location and the bluetooth is not yet enabled
        if (status && !isBluetoothEnabled()) {
            bluetoothStatusObserver.enable();
        } else {
            // Reset Telmeno every time the user grant or revoke some permissions.
            BaseEventBus.post(new OnResetTelmenoEvent());

            callback.onLocationStatusChanged(status);
        }
    }

    /**
     * Off maps to DENIED. When on, ALWAYS needs fine and coarse location, plus background location
     * on Q and later; anything less is WHILE_IN_USE. Example: on Q or later with fine and coarse
     * but no background access the result is WHILE_IN_USE. Below Q with both it is ALWAYS. With
     * fine missing it is WHILE_IN_USE even though status is true.
     */
    private LocationPermissionStatus getLocationPermissionsLabel(boolean status) {
        if (!status)
            return LocationPermissionStatus.DENIED;

        boolean whileInUse = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (whileInUse &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED))
            return LocationPermissionStatus.ALWAYS;
        else
            return LocationPermissionStatus.WHILE_IN_USE;
    }

    /**
     * Posts when the on/off value differs from the cache or nothing is cached. When the value is
     * unchanged, it posts only if the label is DENIED and differs from the cached label, so a move
     * from WHILE_IN_USE to ALWAYS with status still true posts nothing. The label is cached in
     * every case. Example: false and then false again gives one location_disabled post.
     */
    private void sendLocationStatusChangedEvent(boolean status) {
        LocationPermissionStatus permissionsSource = getLocationPermissionsLabel(status);

        if (currentLocationStatusEnabled != null && currentLocationStatusEnabled == status) {
            if (permissionsSource == LocationPermissionStatus.DENIED) {
                if (permissionsSource != currentLocationStatus) {
                    BaseEventBus.post(new OnPermissionStateChangeEvent(
                            "location_disabled",
                            permissionsSource.label
                    ));
                }
            }
        } else {

            currentLocationStatusEnabled = status;

            BaseEventBus.post(new OnPermissionStateChangeEvent(
                    currentLocationStatusEnabled
                            ? "location_enabled"
                            : "location_disabled",
                    permissionsSource.label
            ));
        }
        currentLocationStatus = permissionsSource;
    }

    /**
     * Only STATE_ON counts as enabled; the transitional turning-on and turning-off states count as
     * off. The callback gets the raw adapter state and also a location-status call with that same
     * boolean.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void fireBluetoothStatusChanged(int status) {
        final boolean isBluetoothEnabledAndLocationListenerStarted = BluetoothAdapter.STATE_ON == status;
        sendBluetoothStatusChangedEvent(isBluetoothEnabledAndLocationListenerStarted);
        callback.onBluetoothStatusChanged(status);
        callback.onLocationStatusChanged(isBluetoothEnabledAndLocationListenerStarted);
    }

    private enum LocationPermissionStatus {
        DENIED("Denied"),
        WHILE_IN_USE("WhileInUse"),
        ALWAYS("Always");

        /**
         * Text sent as the second argument of location events.
         */
        final String label;

        LocationPermissionStatus(String permissionsSource) {
            this.label = permissionsSource;
        }
    }

    /**
     * Posts on the first call or on a change only, and the static cache suppresses duplicates
     * across instances.
     */
    private void sendBluetoothStatusChangedEvent(boolean status) {
        if (currentBluetoothStatusEnabled == null || currentBluetoothStatusEnabled != status) {
            currentBluetoothStatusEnabled = status;
            BaseEventBus.post(new OnPermissionStateChangeEvent(
                    currentBluetoothStatusEnabled
                            ? "bluetooth_enabled"
                            : "bluetooth_disabled"
            ));
        }
    }

    /**
     * The callback is told every time, even when the cached value already matched and nothing was
     * posted.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void fireNotificationStatusChanged(boolean enabled) {
        sendNotificationStatusChangedEvent(enabled);
        callback.onNotificationStatusChanged(enabled);
    }

    private void sendNotificationStatusChangedEvent(boolean status) {
        if (currentNotificationStatusEnabled == null ||
                currentNotificationStatusEnabled != status) {
            currentNotificationStatusEnabled = status;
            BaseEventBus.post(new OnPermissionStateChangeEvent(
                    currentNotificationStatusEnabled
                            ? "push_notifications_enabled"
                            : "push_notifications_disabled"
            ));
        }
    }

    /**
     * No-op listener used when no callback is given, so calls on this.callback need no null check.
     */
    private static class DefaultPermissionListener implements PermissionCallbacks {
        @Override
        @RestrictTo(RestrictTo.Scope.SUBCLASSES)
        public void onLocationStatusChanged(boolean status) {
        }

        @Override
        @RestrictTo(RestrictTo.Scope.SUBCLASSES)
        public void onBluetoothStatusChanged(int state) {
        }

        @Override
        public void onNotificationStatusChanged(boolean status) {

        }
    }
}
