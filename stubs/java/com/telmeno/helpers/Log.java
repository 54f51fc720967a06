/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that com/telmeno/naosdk/managers/NaoSensorProxyFactory calls. Sensors report
 * nothing; there is no positioning engine.
 */
package com.telmeno.helpers;

import android.content.Context;

public final class Log {
    private static final String TAG = "NaoSdk";

    private Log() {
    }

    public static void writeToLog(String category, String message) {
        android.util.Log.i(TAG, category + ": " + message);
    }

    public static void alwaysWarn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void restricted(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void logDebugLine(Context context, String message) {
        android.util.Log.d(TAG, message);
    }
}
