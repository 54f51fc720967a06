/*
 * Backs a non-null String delegated property with one SharedPreferences key, using whatever store
 * preferencesProvider returns at that moment.
 */
package com.syrivel.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import timber.log.Timber

open class StringPreference(
        open val key: String,
        open val defaultValue: String,
        open val preferencesProvider: () -> SharedPreferences?
) : ReadWriteProperty<Any?, String> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return try {
            // The elvis covers both a null store and a null result from getString, so the property
            // never yields null. A non-String value under the key is logged and replaced by the
            // default.
            preferencesProvider()?.getString(key, defaultValue) ?: defaultValue
        } catch (ex: ClassCastException) {
            Timber.w(ex)
            defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        preferencesProvider()?.edit { putString(key, value) }
    }
}
