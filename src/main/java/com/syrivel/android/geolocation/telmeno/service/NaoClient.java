package com.syrivel.android.geolocation.telmeno.service;

import android.content.Context;
import android.content.ContextWrapper;

import com.syrivel.android.geolocation.telmeno.configuration.ConfigurationProviderFactory;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.managers.NaoSensorProxyFactory;

import timber.log.Timber;

/**
 * Runs the indoor-location sensors of the current edition: start() opens the Wi-Fi, BLE and motion
 * sensors for the edition's API key, stop() closes them and releases the wake lock.
 */
public class NaoClient {

    private static final TSENSORTYPE[] SENSORS = {TSENSORTYPE.WIFI, TSENSORTYPE.BLE, TSENSORTYPE.MEMS};

    private final ContextWrapper context;
    private NaoSensorProxyFactory sensorProxyFactory;

    public NaoClient(Context context) {
        this.context = new ContextWrapper(context.getApplicationContext());
    }

    public void start() {
        String apiKey = ConfigurationProviderFactory.newConfigurationProvider().resolveAPIKey();
        if (apiKey == null || apiKey.isEmpty()) {
            Timber.w("No TelmeNo API key for this edition: indoor location not started");
            return;
        }
        if (sensorProxyFactory == null) {
            sensorProxyFactory = new NaoSensorProxyFactory(context);
        }
        for (TSENSORTYPE sensor : SENSORS) {
            sensorProxyFactory.create(sensor, null);
        }
        sensorProxyFactory.requestWakelock(true);
    }

    public void stop() {
        if (sensorProxyFactory != null) {
            sensorProxyFactory.stopAllSensors();
            sensorProxyFactory.releaseWakelock(false);
            sensorProxyFactory = null;
        }
    }
}
