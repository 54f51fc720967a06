/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.naosdk.managers;

import android.content.Context;
import android.os.PowerManager;

/** The location service: its engine context and the wake lock it holds while scanning. */
public final class NaoServiceManager {
    private static final NaoServiceManager SERVICE = new NaoServiceManager();
    private static PowerManager.WakeLock wakeLock;

    private final NaoContext naoContext = new NaoContext();

    private NaoServiceManager() {
    }

    public static NaoServiceManager getService() {
        return SERVICE;
    }

    public NaoContext getNaoContext() {
        return naoContext;
    }

    public static synchronized void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "nao:sensors");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static final class NaoContext {
        public final Engine engine = new Engine();
    }

    /** Keeps the motion state that the location engine would use. */
    public static final class Engine {
        private int motionEvent;

        public void setMotionEvent(int motionEvent) {
            this.motionEvent = motionEvent;
        }

        public int getMotionEvent() {
            return motionEvent;
        }
    }
}
