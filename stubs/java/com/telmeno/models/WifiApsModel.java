/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.models;

public class WifiApsModel extends SensorModel {
    private final int apCount;

    public WifiApsModel(int apCount) {
        this.apCount = apCount;
    }

    public int getApCount() {
        return apCount;
    }
}
