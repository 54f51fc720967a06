/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.sensors;

import android.content.ContextWrapper;

import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.ISensorProxy;

/** Magnetometer readings taken through the MEMS sensor; measures nothing in this stand-in. */
public class MagnetoSensor implements ISensorProxy {
    private final MemsSensor memsSensor;
    private ISensorObserver observer;

    public MagnetoSensor(ContextWrapper context, MemsSensor memsSensor) {
        this.memsSensor = memsSensor;
    }

    public void setObserver(ISensorObserver observer) {
        this.observer = observer;
    }

    @Override
    public void quit() {
        observer = null;
    }
}
