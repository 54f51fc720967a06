/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.naosdk.api;

import java.util.ArrayList;

/** Creates the sensor proxies the location engine asks for. */
public abstract class ISensorProxyFactory {
    public abstract ISensorProxy create(TSENSORTYPE type, ISensorObserver destination);

    public abstract void releaseWakelock(boolean bleOnly);

    public abstract void requestWakelock(boolean bleOnly);

    public abstract void setBLEDevicesScanFilter(ArrayList<String> uuids);

    public abstract void setUuidMap(UuidMap uuidMap);
}
