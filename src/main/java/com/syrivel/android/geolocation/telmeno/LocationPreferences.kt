/*
 * Keeps the last known user latitude and longitude as float properties stored in edition
 * preferences, with 0F given as each one's default.
 */
package com.syrivel.android.geolocation.telmeno

import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.sharedpreferences.FloatPreference

internal object LocationPreferences {
  private const val LAST_USER_POSITION_LAT = "LAST_USER_POSITION_LAT"
  private const val LAST_USER_POSITION_LON = "LAST_USER_POSITION_LON"

  /**
   * A lambda rather than an instance, so the preferences are looked up through FloatPreference and
   * not when this object is created.
   */
  private val preferences = { EditionPreferences.get() }

  var lastLatitude by FloatPreference(LAST_USER_POSITION_LAT, 0F, preferences)
  var lastLongitude by FloatPreference(LAST_USER_POSITION_LON, 0F, preferences)
}
