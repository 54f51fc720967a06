/*
 * Exposes geolocation flags and one stored position as properties backed by the edition's
 * SharedPreferences. Each property delegates to a typed preference wrapper built from a key
 * constant, a default and the preferences supplier.
 */
package com.syrivel.atouch.domain.geolocalization

import android.content.SharedPreferences
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.sharedpreferences.BoolPreference
import com.syrivel.sharedpreferences.FloatPreference
import com.syrivel.sharedpreferences.IntPreference
import com.syrivel.sharedpreferences.StringPreference

object GeolocationPreferences {

    /**
     * The stored key text differs from the property name. Changing the string would orphan values
     * saved under the old key.
     */
    private const val GEOLOCATION_AVAILABLE = "GEOLOCATION_ACTIVATED"
    private const val GEOLOCATION_PERMISSION_ASKED = "GEOLOCATION_PERMISSION_ASKED"
    /**
     * Public, unlike the other keys, so other code can refer to this key directly.
     */
    const val GEOLOCATION_ENABLED = "geolocation_enable_key"
    private const val GEOLOCATION_DEV_ENABLED = "geolocation_enable_dev_key"
    private const val GEOLOCATION_COORDINATE_X = "GEOLOCATION_COORDINATE_X"
    private const val GEOLOCATION_COORDINATE_Y = "GEOLOCATION_COORDINATE_Y"
    private const val GEOLOCATION_COORDINATE_FLOORPLAN = "GEOLOCATION_COORDINATE_FLOORPLAN"
    private const val GEOLOCATION_COORDINATE_ID = "GEOLOCATION_COORDINATE_ID"
    private const val GEOLOCATION_COORDINATE_NAME = "GEOLOCATION_COORDINATE_NAME"
    private const val GEOLOCATION_COORDINATE_POSITION_TYPE = "GEOLOCATION_COORDINATE_POSITION_TYPE"


    /**
     * This is a function, not a value, so the delegates get a way to fetch the preferences, which
     * may be null, instead of one instance fixed when the object is first used.
     */
    private val preferences: () -> SharedPreferences? = { EditionPreferences.get() }

    var geolocationAvailable: Boolean by BoolPreference(
        GEOLOCATION_AVAILABLE,
        false,
        preferences
    )
    var permissionAsked: Boolean by BoolPreference(
        GEOLOCATION_PERMISSION_ASKED,
        false,
        preferences
    )

    var geolocationEnabled: Boolean by BoolPreference(GEOLOCATION_ENABLED, false, preferences)

    var geolocationDevEnabled: Boolean by BoolPreference(GEOLOCATION_DEV_ENABLED, false, preferences)

    /**
     * Coordinates, floor plan, id, name and position type each live under their own key. Nothing
     * here writes them as one unit.
     */
    var coordinateX: Float by FloatPreference(GEOLOCATION_COORDINATE_X, 0f, preferences)

    var coordinateY: Float by FloatPreference(GEOLOCATION_COORDINATE_Y, 0f, preferences)

    var floorPlan: String by StringPreference(GEOLOCATION_COORDINATE_FLOORPLAN, "", preferences)

    var id: String by StringPreference(GEOLOCATION_COORDINATE_ID, "", preferences)

    var name: String by StringPreference(GEOLOCATION_COORDINATE_NAME, "", preferences)

    var positionType: Int by IntPreference(GEOLOCATION_COORDINATE_POSITION_TYPE, 0, preferences)

}
