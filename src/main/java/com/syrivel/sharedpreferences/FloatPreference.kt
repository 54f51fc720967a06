/*
 * Backs a Float delegated property with one SharedPreferences key. getValue falls back to
 * defaultValue when there is no store or the key holds another type, and setValue writes only when
 * a store exists.
 */
package com.syrivel.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import timber.log.Timber

open class FloatPreference(
    open val key: String,
    open val defaultValue: Float,
    open val preferencesProvider: () -> SharedPreferences?
) : ReadWriteProperty<Any?, Float> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        return try {
            preferencesProvider()?.getFloat(key, defaultValue) ?: defaultValue
        } catch (ex: ClassCastException) {
            Timber.w(ex)
            defaultValue
        }

    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
        // edit calls apply by default, so the new value is visible in memory at once and reaches
        // disk asynchronously.
        preferencesProvider()?.edit { putFloat(key, value) }
    }
}
