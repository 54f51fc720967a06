/*
 * Exposes two persisted settings as delegated properties, each read and written through the
 * preferences supplier under its own key, with a default used when nothing is stored.
 */
package com.syrivel.container.data.local.sharedpreferences

import android.content.SharedPreferences
import com.syrivel.sharedpreferences.IntPreference
import com.syrivel.sharedpreferences.StringPreference

class ShowPreferences(val preferences: () -> SharedPreferences? = { EditionPreferences.get() }) {


    private val showUtcOffsetKey = "showutcoffset"

    var showUtcOffset: String by StringPreference(showUtcOffsetKey, "locatime", preferences)

    private val lastUtcOffesetDatabaseRevisionKey = "lastUTCOffsetDBRevision"

    var lastUtcOffsetDatabaseRevision: Int by IntPreference(lastUtcOffesetDatabaseRevisionKey, 0, preferences)

}
