/*
 * Posts runnables to a handler bound to the main looper so they run on the UI thread; a null
 * runnable is ignored.
 */
package com.syrivel.common.util;

import android.os.Handler;
import android.os.Looper;

public class ATouchMainLooper {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiHandler(Runnable runnable) {
        if (runnable != null) {
            mHandler.post(runnable);
        }
    }
}
