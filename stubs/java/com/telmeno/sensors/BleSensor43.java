/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.sensors;

import android.content.ContextWrapper;

import com.telmeno.naosdk.api.ISensorObserver;

/** The BLE sensor for Android 4.3 and later. */
public class BleSensor43 extends BleSensorBase {
    public BleSensor43(ContextWrapper context, ISensorObserver observer) {
        super(context, observer);
    }
}
