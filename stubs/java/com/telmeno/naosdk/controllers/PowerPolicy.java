/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.naosdk.controllers;

import android.content.Context;

public final class PowerPolicy {
    private PowerPolicy() {
    }

    /** The stand-in engine never needs the CPU awake for BLE scans. */
    public static boolean isWakelockAllowed(Context context) {
        return false;
    }
}
