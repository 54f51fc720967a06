/*
 * Backs a Long delegated property with one SharedPreferences key. Reads fall back to defaultValue
 * when the provider returns null or the stored value has another type.
 */
package com.syrivel.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import timber.log.Timber

open class LongPreference(
    open val key: String,
    open val defaultValue: Long,
    open val preferencesProvider: () -> SharedPreferences?
) : ReadWriteProperty<Any?, Long> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        return try {
            preferencesProvider()?.getLong(key, defaultValue) ?: defaultValue
        } catch (ex: ClassCastException) {
            Timber.w(ex)
            defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        // With no store, the safe call skips the write without an error, so the assigned value is
        // not saved.
        preferencesProvider()?.edit { putLong(key, value) }
    }
}
