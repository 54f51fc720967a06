/*
 * Converts MessageTypeEnum to and from a JSON string. It reads through MessageTypeEnum.safeValueOf
 * and writes the constant's rawValue.
 */
package com.syrivel.core.data.remote.graphql.apollo.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum

object MessageTypeEnum_ResponseAdapter : Adapter<MessageTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MessageTypeEnum {
    // A null from the reader stops here: the !! throws NullPointerException instead of passing
    // null on.
    val rawValue = reader.nextString()!!
    return MessageTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MessageTypeEnum,
  ) {
    // Writes rawValue, matching the text that fromJson hands to safeValueOf, so a value
    // round-trips.
    writer.value(value.rawValue)
  }
}
