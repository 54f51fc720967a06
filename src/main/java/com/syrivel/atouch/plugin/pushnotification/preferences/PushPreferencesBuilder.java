/*
 * Builds the push notification entry on a settings screen and keeps its title and icon in step
 * with the system notification permission. The constructor binds a PermissionManager to the
 * fragment's activity and gives it a listener. buildPreferenceView inflates the entry, sets its
 * texts and fires the current permission status so the listener can set title and icon. It also
 * installs a click handler that opens PushPreferencesActivity when notifications are enabled, or
 * the system notification settings when they are not. pausePreferenceView and resumePreferenceView
 * switch the manager's observers off and on. buildPreferenceView must run before any status
 * callback, because the listener writes to the preference it assigns.
 */
package com.syrivel.atouch.plugin.pushnotification.preferences;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.permission.PermissionCallbacks;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;

 class PushPreferencesBuilder implements PreferencesBuilder {

    private final PreferenceFragmentCompat preferenceFragment;
    private final PermissionManager permissionManager;
    /**
     * Null until buildPreferenceView assigns it; PermissionListener dereferences it on every
     * status change.
     */
    private Preference preference;

    PushPreferencesBuilder(PreferenceFragmentCompat preferenceFragment) {
        this.preferenceFragment = preferenceFragment;
        this.permissionManager = PermissionManager.newInstance(preferenceFragment.getActivity(), new PermissionListener());
    }

    @Override
    public void buildPreferenceView(String rootKey) {
        preferenceFragment.addPreferencesFromResource(R.xml.push_preference);
        preference = preferenceFragment.findPreference(preferenceFragment.getString(R.string.push_preference_key));
        preference.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("push_preference_settings_title"));
        preference.setSummary(LocalizableResourceUtils.INSTANCE.getLocalizedString("push_preference_settings_summary"));

        if (preference != null) {
            // Firing the current status at once sets the real title and icon now instead of on the
            // next change; with notifications off, the title becomes the "enable" text and the
            // icon the warning drawable.
            permissionManager.fireNotificationStatusChanged(permissionManager.isNotificationEnabled());
            preference.setOnPreferenceClickListener(preference -> {
                if (permissionManager.isNotificationEnabled()) {
                    Intent intent = new Intent(preferenceFragment.getActivity(), PushPreferencesActivity.class);
                    preferenceFragment.startActivity(intent);
                } else {
                    permissionManager.showNotificationSettings(preferenceFragment.getActivity());
                }

                // Returning false tells the preference framework the click was not consumed by
                // this listener.
                return false;
            });
        }
    }

    @Override
    public void pausePreferenceView() {
        // Observers stay off while the view is paused, so status changes only reach the listener
        // while the screen is active.
        permissionManager.resumeObservers(false);

    }

    @Override
    public void resumePreferenceView() {
        permissionManager.resumeObservers(true);
    }

    /**
     * Only notification status matters here; the bluetooth and location callbacks are left empty.
     */
    private class PermissionListener implements PermissionCallbacks {

        @Override
        public void onNotificationStatusChanged(boolean hasNotificationPermission) {
            preference.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString(
                    (hasNotificationPermission)
                            ? "push_preference_settings_title"
                            : "push_preference_settings_title_enable")
            );
            preference.setIcon((hasNotificationPermission) ? R.drawable.ic_notification : R.drawable.ic_warning);
        }

        @Override
        public void onBluetoothStatusChanged(int bluetoothMode) {
        }

        @Override
        public void onLocationStatusChanged(boolean isLocationOn) {
        }

    }
}
