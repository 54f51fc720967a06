/*
 * Drives the indoor-location SDK for the current edition. start() gives up without location
 * features or an API key. Otherwise it opens the three sensors, holds a wake lock, builds a
 * position converter, marks geolocation available and registers this object as the engine's
 * listener, in that order. stop() reverses this. Fixes become saved live positions and
 * OnLocationChanged events, and zone entries show filtered beacon notifications.
 */
package com.syrivel.android.geolocation.telmeno.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;

import com.syrivel.android.geolocation.telmeno.LocationStatsSender;
import com.syrivel.android.geolocation.telmeno.NaoBeaconDataProvider;
import com.syrivel.android.geolocation.telmeno.configuration.ConfigurationProviderFactory;
import com.syrivel.android.geolocation.telmeno.position.TelmenoPositionConverterFactory;
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.atouch.domain.geolocalization.PositionConverter;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged;
import com.syrivel.beacon.common.UserBeaconPreference;
import com.syrivel.beacon.common.filter.BeaconNotificationFilter;
import com.syrivel.beacon.common.filter.NotificationFilterFactory;
import com.syrivel.beacon.common.notification.NotificationDisplayUtils;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;
import com.telmeno.naosdk.api.NaoLocationListener;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.managers.NaoSensorProxyFactory;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.util.Date;

import timber.log.Timber;

/**
 * Runs the indoor-location sensors of the current edition: start() opens the Wi-Fi, BLE and motion
 * sensors for the edition's API key when the edition includes positioning or proximity alerts,
 * stop() closes them and releases the wake lock. While it runs, each position fix becomes the
 * user's live map position (an OnLocationChanged event), and each zone entered shows the zone's
 * beacon notifications that pass the filters.
 */
public class NaoClient implements NaoLocationListener {

    private static final TSENSORTYPE[] SENSORS = {TSENSORTYPE.WIFI, TSENSORTYPE.BLE, TSENSORTYPE.MEMS};

    /**
     * Wraps the application context rather than the caller's, so the client does not hold on to an
     * activity.
     */
    private final ContextWrapper context;
    private final LocationStatsSender statsSender = new LocationStatsSender();
    private NaoSensorProxyFactory sensorProxyFactory;
    /**
     * Built before the listener is registered at the end of start(), so fixes only arrive once the
     * converter exists.
     */
    private PositionConverter converter;

    public NaoClient(Context context) {
        this.context = new ContextWrapper(context.getApplicationContext());
    }

    public void start() {
        // Without positioning or proximity alerts in the edition, nothing is opened.
        if (!PermissionManager.anyLocationFeatureIncluded()) {
            return;
        }
        // The key is read on every start, so a later start sees a changed key.
        String apiKey = ConfigurationProviderFactory.newConfigurationProvider().resolveAPIKey();
        if (apiKey == null || apiKey.isEmpty()) {
            Timber.w("No TelmeNo API key for this edition: indoor location not started");
            return;
        }
        // The factory is reused until stop() sets it to null. A second start() without a stop()
        // opens the sensors again on the same factory.
        if (sensorProxyFactory == null) {
            sensorProxyFactory = new NaoSensorProxyFactory(context);
        }
        for (TSENSORTYPE sensor : SENSORS) {
            sensorProxyFactory.create(sensor, null);
        }
        sensorProxyFactory.requestWakelock(true);
        converter = new TelmenoPositionConverterFactory().newConverter(context);
        GeolocationPreferences.INSTANCE.setGeolocationAvailable(true);
        // Registering last means callbacks begin only after the converter and the availability
        // flag are ready.
        NaoServiceManager.getService().getNaoContext().engine.setLocationListener(this);
    }

    public void stop() {
        if (sensorProxyFactory != null) {
            // Unregisters first, so no fix arrives while the sensors are being shut down.
            NaoServiceManager.getService().getNaoContext().engine.setLocationListener(null);
            GeolocationPreferences.INSTANCE.setGeolocationAvailable(false);
            sensorProxyFactory.stopAllSensors();
            sensorProxyFactory.releaseWakelock(false);
            // Clearing the factory makes a repeated stop() do nothing and lets the next start()
            // build a fresh one.
            sensorProxyFactory = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix goes to the stats sender, even one the converter cannot place.
        statsSender.send(location);
        GeolocationPosition position = converter.convert(location.getLatitude(), location.getLongitude(),
                location.getAltitude(), location.getAccuracy(), location.getBearing(), location.hasBearing());
        // A fix that converts to null or to the NULL marker is dropped, leaving the saved position
        // unchanged.
        if (position != null && position != GeolocationPosition.NULL) {
            CurrentUserPositionProvider.saveLiveMapPosition(position);
            BaseEventBus.post(new OnLocationChanged(position));
        }
    }

    @Override
    public void onEnterZone(String zoneForeignId) {
        // A notification must be activated and within its dates at the moment of entry.
        BeaconNotificationFilter enabledNow = NotificationFilterFactory.asList(
                NotificationFilterFactory.newNotificationActivatedFilter(), NotificationFilterFactory.newBetweenDateFilter(new Date()));
        // When notifications are not repeatable, one already shown is filtered out too.
        BeaconNotificationFilter filter = UserBeaconPreference.isNotificationRepeatable() ? enabledNow
                : NotificationFilterFactory.asList(enabledNow, NotificationFilterFactory.newAlreadyShownFilter());
        NaoBeaconDataProvider.findEnabledNotificationFor(zoneForeignId, notification -> {
            if (filter.accept(notification)) {
                NotificationDisplayUtils.showNotification(notification, context);
            }
        });
    }
}
