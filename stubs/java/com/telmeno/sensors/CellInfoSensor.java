/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.sensors;

import android.content.ContextWrapper;

import com.telmeno.models.ModelObserver;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.ISensorProxy;

/** A sensor that measures nothing in this stand-in. */
public class CellInfoSensor implements ISensorProxy {
    private ISensorObserver observer;
    private ModelObserver modelObserver;

    public CellInfoSensor(ContextWrapper context, ISensorObserver observer) {
        this.observer = observer;
    }

    public void configure(int minTime, int minDistance) {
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
