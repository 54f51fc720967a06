/*
 * Answers whether the app may post notifications, and opens the app's system notification settings
 * page, where the user can change that.
 */
package com.syrivel.infrastructure.android.activity.permission;

import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Reads whether the app may post notifications.
 */
class NotificationStatusObserver {

    private final PermissionManager permissionManager;

    NotificationStatusObserver(@NonNull PermissionManager permissionManager, @Nullable PermissionCallbacks callback) {
        this.permissionManager = permissionManager;
    }

    boolean enabled() {
        // Reads the system setting on every call; no value is kept.
        return NotificationManagerCompat.from(permissionManager.getContext()).areNotificationsEnabled();
    }

    /**
     * Opens the system page of the app's notification settings.
     */
    void showAppNotificationSettings(@NonNull FragmentActivity activity) {
        // The package extra makes settings open this app's page rather than a general list.
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }
}
