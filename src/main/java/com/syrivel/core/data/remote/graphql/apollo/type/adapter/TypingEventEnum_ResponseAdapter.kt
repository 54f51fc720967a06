/*
 * Converts TypingEventEnum to and from a JSON string; TypingMutation_VariablesAdapter uses the
 * writing side for its event variable.
 */
package com.syrivel.core.data.remote.graphql.apollo.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum

object TypingEventEnum_ResponseAdapter : Adapter<TypingEventEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypingEventEnum {
    // The !! turns a null from the reader into a NullPointerException.
    val rawValue = reader.nextString()!!
    return TypingEventEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TypingEventEnum,
  ) {
    // Writes rawValue, the text fromJson maps back through safeValueOf.
    writer.value(value.rawValue)
  }
}
