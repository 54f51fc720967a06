/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.sensors;

import android.content.ContextWrapper;

import com.telmeno.helpers.ProxyListener;
import com.telmeno.naosdk.api.ISensorObserver;

import java.util.ArrayList;
import java.util.List;

/** Watches the sensors and tells its listeners about motion and activity changes. */
public class SensorController {
    private final ContextWrapper context;
    private final ISensorObserver observer;
    private final List<ProxyListener> listeners = new ArrayList<>();

    public SensorController(ContextWrapper context, ISensorObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    public void addListener(ProxyListener listener) {
        listeners.add(listener);
    }
}
