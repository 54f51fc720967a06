/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.helpers;

/** Callbacks of the sensor controller and the motion timer to the sensor proxy factory. */
public interface ProxyListener {
    void startMotion();

    void stopMotion();

    void setSensorActive(boolean isActive);

    void bleResetEnabled(boolean enabled);
}
