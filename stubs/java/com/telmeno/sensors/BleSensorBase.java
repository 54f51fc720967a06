/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.sensors;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.telmeno.models.ModelObserver;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.ISensorProxy;
import com.telmeno.naosdk.api.UuidMap;

import java.util.ArrayList;

/** Bluetooth LE beacon sensor; scans nothing in this stand-in. */
public abstract class BleSensorBase implements ISensorProxy {
    protected final ContextWrapper context;
    protected ISensorObserver observer;
    protected ModelObserver modelObserver;
    protected final ArrayList<String> scanFilter = new ArrayList<>();
    protected UuidMap uuidMap;
    protected boolean resetEnabled;

    protected BleSensorBase(ContextWrapper context, ISensorObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    public boolean isBleSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void setResetEnabled(boolean enabled) {
        this.resetEnabled = enabled;
    }

    public void setScanFilter(ArrayList<String> uuids) {
        scanFilter.clear();
        scanFilter.addAll(uuids);
    }

    public void setUuidMap(UuidMap uuidMap) {
        this.uuidMap = uuidMap;
    }

    public void setObserver(ISensorObserver observer) {
        this.observer = observer;
    }

    public void setModelObserver(ModelObserver modelObserver) {
        this.modelObserver = modelObserver;
    }

    @Override
    public void quit() {
        observer = null;
        modelObserver = null;
    }
}
