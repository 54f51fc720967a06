/*
 * One-shot broadcast receiver: register() attaches it to the application context for a single
 * action. The first matching broadcast notifies the callback and then unregisters it.
 */
package com.syrivel.features.login.old.infrastructure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AuthenticationBroadcastReceiver extends BroadcastReceiver {

    private final CallbackListener listener;

    public AuthenticationBroadcastReceiver(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onActivityFinish();
        // Unregisters from the same application context used in register(); to listen again,
        // register() must be called again.
        context.getApplicationContext().unregisterReceiver(this);
    }

    public void register(Context context, String actionIntentFilter) {
        IntentFilter filter = new IntentFilter(actionIntentFilter);
        context.getApplicationContext().registerReceiver(this, filter);
    }


    public interface CallbackListener {
        void onActivityFinish();
    }
}
