/*
 * Converts GroupTypeEnum to and from a JSON string. Reading passes the text to
 * GroupTypeEnum.safeValueOf, and writing emits rawValue.
 */
package com.syrivel.core.data.remote.graphql.apollo.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum

object GroupTypeEnum_ResponseAdapter : Adapter<GroupTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GroupTypeEnum {
    // The !! makes a null from the reader fail with NullPointerException before any mapping.
    val rawValue = reader.nextString()!!
    return GroupTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GroupTypeEnum,
  ) {
    // Emits rawValue, the same text fromJson maps back, so a value survives a round trip.
    writer.value(value.rawValue)
  }
}
