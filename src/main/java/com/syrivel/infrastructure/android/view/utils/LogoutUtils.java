/*
 * Drives user logout in two ways: a static forced path that skips data sync, and an instance path
 * that first syncs user data behind a progress dialog. The instance path registers itself on the
 * event bus and waits for the sync-finished event whose id matches the sync it launched. It then
 * either logs out through the login provider or offers to discard the unsynced data. Both paths
 * end by broadcasting a go-to-home-page intent and posting an OnLogoutEvent.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLogoutEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent;
import com.syrivel.atouch.plugin.login.LoginComponent;
import com.syrivel.atouch.plugin.login.PushPreLogoutTask;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.userdatasync.UserDataSyncLauncher;
import com.squareup.otto.Subscribe;

import java.util.UUID;

import kotlin.Unit;

public class LogoutUtils {

    private final LoginLogoutEvents events;
    /**
     * Captured once, when the object is built; handlers, the error dialog and broadcasts use this
     * activity, while the progress dialog looks up the current activity again.
     */
    private final Context context = StackManager.INSTANCE.getCurrentActivity();

    /**
     * Id of the logout sync started by beginLogout; sync-finished events carrying any other id are
     * ignored.
     */
    private UUID syncId;
    private AlertDialog dialog;

    public LogoutUtils(LoginLogoutEvents events) {
        this.events = events;
        // Fires the callback once at creation; later calls come from onResumeEvent only while this
        // object is registered on the bus, which beginLogout does only for a logged-in user.
        doAppResume();
    }

    /**
     * Logs the user out without syncing user data.
     * Returns to the main page.
     *
     * @param context - some context
     */
    public static void forceLogout(Context context) {
        // Unlike beginLogout, no user-data sync runs first; local user data is cleared instead, so
        // unsynced changes are lost.
        new PushPreLogoutTask().onLogout(context);
        LoginComponent.INSTANCE.getProvider().logout();
        UserDataSyncLauncher.INSTANCE.launchClearDataSync("INVALID_CREDENTIAL");

        final Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(
                context, "", "____INVALID_TAB_ID"
        );
        context.sendBroadcast(intent);
        BaseEventBus.post(new OnLogoutEvent());
    }

    /**
     * Synchronizes user data, then logout and go to the main page.
     */
    public void beginLogout() {

        // With nobody logged in there is nothing to sync, so only the home-page navigation and the
        // logout event are sent.
        if(!UserLocalDataSource.INSTANCE.isUserLogged()) {
            postLogoutEvent();

        } else {
            // Registering before the sync is launched lets this object receive the finished event
            // even if it is posted quickly.
            BaseEventBus.register(this);
            createProgressDialog();
            new PushPreLogoutTask().onLogout(context);
            syncId = UserDataSyncLauncher.INSTANCE.launchLogoutSync("OnUserDataSyncFinishedEvent.beginLogout");
        }
    }

    @Subscribe
    public void onUserDataSyncFinishedEvent(OnUserDataSyncFinishedEvent event) {

        // Other syncs may finish meanwhile; only the matching id ends the logout flow, and the
        // object stays registered on the bus until it arrives.
        if (event.getId().equals(syncId)) {
            dialog.dismiss();

            // Both outcomes are posted to the main looper, so the logout or error dialog runs on
            // the UI thread whatever thread delivered the event.
            if(event.isSuccess())
                new Handler(context.getMainLooper()).post(this::finalizeLogout);
            else
                new Handler(context.getMainLooper()).post(this::showLogoutErrorMessage);

            BaseEventBus.unregister(this);
        }
    }

    private void createProgressDialog() {

        dialog = DialogBuilderFactory.INSTANCE.newProgressAlertDialogBuilder(
                        StackManager.INSTANCE.getCurrentActivity(), null,
                        LocalizableResourceUtils.INSTANCE.getLocalizedString("logout_progress_message")
        ).create();
        dialog.show();
    }

    @Subscribe
    public void onResumeEvent(OnResumeEvent event) { doAppResume(); }

    private void doAppResume()  {

        if(events != null)
            events.onAppResume();
    }

    private void showLogoutErrorMessage() {
        DialogBuilderFactory.createAlertDialog(context,
                true, null, builder -> {
            builder.setMessage(
                    LocalizableResourceUtils.INSTANCE.getLocalizedString("not_sync_force_logout")
                    )
                    .setPositiveButton(android.R.string.ok,
                            (dialogInterface, i) -> {
                                // OK discards the unsynced user data and logs out anyway; Cancel
                                // only closes the dialog and leaves the user logged in.
                                UserDataSyncLauncher.INSTANCE.launchClearDataSync("LogoutUtils.showLogoutErrorMessage");
                                finalizeLogout();
                            })
                    .setNegativeButton(android.R.string.cancel,
                            (dialogInterface, i) -> {});
            return Unit.INSTANCE;
        }).show();
    }

    public void finalizeLogout() {

        LoginComponent.INSTANCE.getProvider().logout();
        postLogoutEvent();
    }

    private void postLogoutEvent() {

        final Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(
                context, "", "____INVALID_TAB_ID"
        );
        context.sendBroadcast(intent);
        BaseEventBus.post(new OnLogoutEvent());
    }

    public interface LoginLogoutEvents {

        /**
         * Called on creation and whenever the app resumes
         */
        void onAppResume();
    }
}
