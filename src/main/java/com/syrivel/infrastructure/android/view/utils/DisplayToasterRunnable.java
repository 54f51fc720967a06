/*
 * Shows a short toast with the stored message on whichever activity StackManager reports as
 * current when run, and does nothing if no activity is current.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.app.Activity;
import android.widget.Toast;

import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;

public class DisplayToasterRunnable implements Runnable {
    private final String message;

    public DisplayToasterRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Activity activity = StackManager.INSTANCE.getCurrentActivity();
        if (activity != null) {
            ToastUtilKt.showToast(activity, message, Toast.LENGTH_SHORT);
        }
    }
}
