/*
 * Builds one shared Moshi instance lazily on first access, so every caller reuses the same adapter
 * cache. Adapters passed to add are consulted in the order they were added, ahead of Moshi's
 * built-in ones. Date values use RFC 3339 text, and nullSafe lets a JSON null map to a null Date.
 */
package com.syrivel.common.moshi

import com.syrivel.common.moshi.adapter.BigDecimalAdapter
import com.syrivel.common.moshi.adapter.IsoSherpaDateAdapter
import com.syrivel.common.moshi.adapter.NullToEmptyStringAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

object MoshiProvider {

    val moshi : Moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(NullToEmptyStringAdapter())
            .add(BigDecimalAdapter())
            .add(IsoSherpaDateAdapter())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .build()
    }

    private inline fun <reified T : Enum<T>> Moshi.Builder.addEnumAdapter(
        defaultValue: T? = null
    ): Moshi.Builder {
        return add(T::class.java, EnumJsonAdapter.create(T::class.java)
            .withUnknownFallback(defaultValue)
            .nullSafe())
    }
}
