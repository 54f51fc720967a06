/*
 * Converts EventEnum to and from its JSON string form, reading raw text through
 * EventEnum.safeValueOf and writing rawValue.
 */
package com.syrivel.core.data.remote.graphql.apollo.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.type.EventEnum

object EventEnum_ResponseAdapter : Adapter<EventEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventEnum {
    // The !! throws NullPointerException if the reader yields null instead of text.
    val rawValue = reader.nextString()!!
    return EventEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EventEnum,
  ) {
    // Writes rawValue rather than the constant's name, so reads and writes both use the same raw
    // text.
    writer.value(value.rawValue)
  }
}
