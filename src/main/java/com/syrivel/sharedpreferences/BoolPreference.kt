/*
 * Backs a Boolean delegated property with one SharedPreferences key. The provider is called on
 * each access, so if it returns no store, reads return defaultValue and writes do nothing.
 */
package com.syrivel.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import timber.log.Timber

open class BoolPreference(
    open val key: String,
    open val defaultValue: Boolean,
    open val preferencesProvider: () -> SharedPreferences?
) : ReadWriteProperty<Any?, Boolean> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        // If the key holds a value of another type, getBoolean throws ClassCastException; it is
        // logged and the default is returned.
        return try {
            preferencesProvider()?.getBoolean(key, defaultValue) ?: defaultValue
        } catch (ex: ClassCastException) {
            Timber.w(ex)
            defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        preferencesProvider()?.edit { putBoolean(key, value) }
    }
}
