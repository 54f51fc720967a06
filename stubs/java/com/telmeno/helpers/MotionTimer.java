/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.helpers;

import android.os.Handler;
import android.os.Looper;

/** Calls the listener stopMotion once the given number of seconds passes without a restart. */
public class MotionTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expiry = this::onExpired;
    private ProxyListener listener;

    public MotionTimer(int seconds) {
        restart(seconds);
    }

    public void setListener(ProxyListener listener) {
        this.listener = listener;
    }

    public void restart(int seconds) {
        handler.removeCallbacks(expiry);
        handler.postDelayed(expiry, seconds * 1000L);
    }

    private void onExpired() {
        if (listener != null) {
            listener.stopMotion();
        }
    }
}
