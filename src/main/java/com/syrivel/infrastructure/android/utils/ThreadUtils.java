package com.syrivel.infrastructure.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers for code that must touch views or web views.
 */
public class ThreadUtils {

    /**
     * Runs the task on the main thread of the context: at once when called from the main thread,
     * else posted to the main looper.
     */
    public static void runOnMainThread(Context context, Runnable runnable) {
        Looper mainLooper = context.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            runnable.run();
        } else {
            new Handler(mainLooper).post(runnable);
        }
    }
}
