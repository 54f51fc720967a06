package com.syrivel.atouch.infrastructure.android.preference;

/**
 * Adds a plugin's entries to the settings screen and follows that screen's lifecycle.
 */
public interface PreferencesBuilder {

    /**
     * Adds the plugin's preference views under the given root key.
     */
    void buildPreferenceView(String rootKey);

    /**
     * Called each time the settings screen stops.
     */
    void pausePreferenceView();

    /**
     * Called each time the settings screen starts.
     */
    void resumePreferenceView();
}
