/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.models;

public class BleBeaconsModel extends SensorModel {
    private final int beaconCount;

    public BleBeaconsModel(int beaconCount) {
        this.beaconCount = beaconCount;
    }

    public int getBeaconCount() {
        return beaconCount;
    }
}
