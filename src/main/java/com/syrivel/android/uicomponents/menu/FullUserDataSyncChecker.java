/*
 * Lazily creates one checker whose interval comes from an integer resource and whose action
 * launches a full user data sync and then runs the callback.
 */
package com.syrivel.android.uicomponents.menu;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.userdatasync.UserDataSyncLauncher;

/**
 * Launches a full user data sync, at most once per configured interval.
 **/
public class FullUserDataSyncChecker extends TimeoutChecker {

    private static FullUserDataSyncChecker instance;

    private FullUserDataSyncChecker() {
        //Do nothing
    }

    public static FullUserDataSyncChecker getInstance() {
        if (instance == null) {
            instance = new FullUserDataSyncChecker();
        }
        return instance;
    }

    @Override
    int getInterval(Context context) {
        // The resource is read again on each call rather than cached.
        return context.getResources().getInteger(R.integer.user_data_full_sync_timeout_interval);
    }

    @Override
    void execute(Context context, Runnable callback) {
        UserDataSyncLauncher.INSTANCE.launchFullSync(true, "FullUserDataSyncChecker.execute");
        // The callback runs on the calling thread as soon as launchFullSync returns.
        callback.run();
    }
}
