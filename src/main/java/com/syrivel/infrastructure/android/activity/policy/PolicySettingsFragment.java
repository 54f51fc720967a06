/*
 * Builds the privacy settings screen from XML and binds two switches to live state. The statistics
 * switch reads and writes the permission in GdprPolicyManager. The profile switch mirrors whether
 * a user is logged in, starting a logout when turned off and a login when turned on. After a
 * successful login, initProfilePreference runs again to re-read the login state and redraw the
 * switch.
 */
package com.syrivel.infrastructure.android.activity.policy;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.editionsmanager.utils.GdprPolicyManager;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.view.utils.LogoutUtils;

public class PolicySettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be added before initPreferenceStates, because both init methods look up
        // their switches with findPreference and do nothing if it returns null.
        addPreferencesFromResource(R.xml.policy_preference_screen);
        initPreferenceStates();
    }

    /**
     * Init preferences states.
     *
     * The profile preference is displayed as "Checked" when the user is logged in.
     */
    private void initPreferenceStates() {
        //  Init Profile
        initProfilePreference();

        //  Init Analytics
        initStatsPreference();
    }

    private void initStatsPreference() {
        String statsPreferenceKey = getString(R.string.policy_preference_checkbox_app_user_information_key);
        // The preference under this key must be a TwoStatePreference, such as a switch or
        // checkbox, for the cast to hold.
        TwoStatePreference statsPreference = (TwoStatePreference) findPreference(statsPreferenceKey);

        if (statsPreference != null) {
            statsPreference.setSingleLineTitle(false);
            String preferenceTitle = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_preference_checkbox_app_user_information_title", R.string.policy_preference_checkbox_app_user_information_title);
            statsPreference.setTitle(preferenceTitle);
            // The initial checked state comes from the stored permission, not from the
            // preference's own saved value.
            statsPreference.setChecked(GdprPolicyManager.INSTANCE.getHasPermissionForStatistics());
            statsPreference.setOnPreferenceClickListener(preference -> {
                // By the time this listener runs, the tap has already toggled the switch, so
                // isChecked holds the user's new choice and is stored as-is.
                boolean isChecked = ((TwoStatePreference) preference).isChecked();
                GdprPolicyManager.INSTANCE.setPermission(isChecked);
                return false;
            });
        }
    }

    //  ============================================= Profile ============================================

    /**
     * This method is a kind of updateProfilePreference
     * and must be called after the login process to modify the state of the profile preference.
     */
    private void initProfilePreference() {
        String profilePreferenceKey = getString(R.string.policy_preference_checkbox_profile_key);
        TwoStatePreference profilePreference = (TwoStatePreference) findPreference(profilePreferenceKey);

        if (profilePreference != null) {
            profilePreference.setSingleLineTitle(false);
            String preferenceTitle = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_preference_checkbox_profile_title", R.string.policy_preference_checkbox_profile_title);
            profilePreference.setTitle(preferenceTitle);

            boolean isUserLogged = UserLocalDataSource.INSTANCE.isUserLogged();
            // The switch follows the login state: on when logged in, off when logged out.
            if (isUserLogged) {
                profilePreference.setChecked(isUserLogged);
            } else {
                profilePreference.setChecked(false);
            }

            // As with the statistics switch, isChecked here reflects the state after the tap.
            profilePreference.setOnPreferenceClickListener(preference -> {
                TwoStatePreference stateManager = (TwoStatePreference) preference;
                // Unchecked after the tap means the user switched the profile off. The preference
                // is disabled so it cannot be tapped again while logout runs.
                if (!stateManager.isChecked()) {
                    preference.setEnabled(false);
                    LogoutUtils logoutUtils = new LogoutUtils(null);
                    logoutUtils.beginLogout();
                } else {
                    // The switch is reverted to off until login actually succeeds. If login fails,
                    // onError leaves it off, which still matches the logged-out state.
                    stateManager.setChecked(false);
                    LoginDSL.INSTANCE.login(getContext(), new LoginListener() {
                        @Override
                        public void onSuccess() {
                            // Re-reading the login state here turns the switch on once the user is
                            // really logged in. It also reapplies the title and listener.
                            initProfilePreference();
                        }

                        @Override
                        public void onError() {
                            //Nothing to do
                        }
                    });
                }
                // Returning false leaves default click handling in place.
                return false;
            });
        }
    }

}
