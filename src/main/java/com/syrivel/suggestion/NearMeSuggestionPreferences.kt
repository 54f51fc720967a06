package com.syrivel.suggestion

import com.syrivel.container.data.local.sharedpreferences.EditionPreferences

/**
 * Read the near me suggestion geozone ids from the edition preferences.
 */
internal object NearMeSuggestionPreferences {
    fun readNearestGeoZoneForeignIds(): Array<String> {
        return EditionPreferences.getStringArray(SUGGESTION_GEOZONE_IDS)
    }

    /**
     * The stored key differs from the constant's name; changing it would leave already saved ids
     * unread.
     */
    const val SUGGESTION_GEOZONE_IDS = "SUGGESTION_CLOSE_GEOZONE_IDS"
}
