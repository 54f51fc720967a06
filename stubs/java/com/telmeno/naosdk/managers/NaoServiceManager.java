/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory and the app's NaoClient
 * call. Sensors report nothing; the engine's position fixes and zone entries come from a settable
 * source (Engine.locate and Engine.enterZone, called by tests or a tool in place of the real engine).
 */
package com.telmeno.naosdk.managers;

import android.content.Context;
import android.location.Location;
import android.os.PowerManager;

import com.telmeno.naosdk.api.NaoLocationListener;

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

    /** Keeps the motion state that the location engine would use, and hands on its results. */
    public static final class Engine {
        private int motionEvent;
        private NaoLocationListener listener;

        public synchronized void setLocationListener(NaoLocationListener listener) {
            this.listener = listener;
        }

        /** The settable source: a fix as the engine would compute it, handed to the running client. */
        public synchronized void locate(Location location) {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        /** The settable source: the user entered the zone with that foreign id. */
        public synchronized void enterZone(String zoneForeignId) {
            if (listener != null) {
                listener.onEnterZone(zoneForeignId);
            }
        }

        public void setMotionEvent(int motionEvent) {
            this.motionEvent = motionEvent;
        }

        public int getMotionEvent() {
            return motionEvent;
        }
    }
}
