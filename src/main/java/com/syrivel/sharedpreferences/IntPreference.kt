/*
 * Backs an Int delegated property with one SharedPreferences key, and fetches the store again from
 * preferencesProvider on every get and set.
 */
package com.syrivel.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import timber.log.Timber

open class IntPreference(
    open val key: String,
    open val defaultValue: Int,
    open val preferencesProvider: () -> SharedPreferences?
) : ReadWriteProperty<Any?, Int> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        // For example, if a Long is stored under the key, getInt throws ClassCastException; the
        // catch logs it and returns defaultValue.
        return try {
            preferencesProvider()?.getInt(key, defaultValue) ?: defaultValue
        } catch (ex: ClassCastException) {
            Timber.w(ex)
            defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        preferencesProvider()?.edit { putInt(key, value) }
    }
}
