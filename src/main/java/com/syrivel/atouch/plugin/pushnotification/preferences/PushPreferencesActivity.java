/*
 * Gets its title from the localized strings by key and shows PushPreferencesFragment as its only
 * content, with no layout of its own.
 */
package com.syrivel.atouch.plugin.pushnotification.preferences;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

/**
 * Push notification settings (sound and vibration), opened from the settings screen.
 */
public class PushPreferencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("push_preference_settings_title"));

        // android.R.id.content is the activity's root container, so the fragment fills the window
        // without a layout file.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PushPreferencesFragment())
                .commit();
    }
}
