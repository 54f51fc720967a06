package com.syrivel.beacon.common

import android.content.Context
import android.content.SharedPreferences
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.sharedpreferences.BoolPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Common user preferences for all the Beacon
 */
object BeaconPreferences : KoinComponent {

    private const val BEACON_NOTIFICATION_REPEATABLE = "BEACON_NOTIFICATION_REPEATABLE"
    private const val BEACON_SHOWN = "BEACON_SHOWN" // contains a list of all the POI Beacon that had already been shown

    /**
     * Resolved through Koin, so Koin must be started before this object is first used; the enabled
     * delegate below reads this key while the object initializes.
     */
    private val beaconEnableKey: String by lazy {
        get<Context>().getString(com.syrivel.android.R.string.telmeno_beacon_preference_enable_key)
    }

    /** The [SharedPreferences] to use to access Beacon preferences */
    private val preferences: () -> SharedPreferences? = { EditionPreferences.get() }

    /** True if the Beacon is enable, False otherwise */
    var enabled: Boolean by BoolPreference(beaconEnableKey, true, preferences)

    /** True if the Beacon notification can be repeated, False otherwise */
    var repetable: Boolean by BoolPreference(BEACON_NOTIFICATION_REPEATABLE, false, preferences)

    /** Contains a list of all the POI Beacon that had already been shown */
    val shown: Array<String>
        get() = EditionPreferences.getStringArray(BEACON_SHOWN)

    /**
     * Replaces the whole stored list instead of appending. To add an entry, pass the current shown
     * values plus the new one.
     */
    fun setShown(vararg values: String) {
        EditionPreferences.storeStringArray(BEACON_SHOWN, *values)
    }
}
