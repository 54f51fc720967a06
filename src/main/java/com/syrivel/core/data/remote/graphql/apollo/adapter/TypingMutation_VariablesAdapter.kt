/*
 * Writes a TypingMutation's variables, event and then groupId, into the caller's open JSON object;
 * reading is refused.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.TypingEventEnum_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.TypingMutation

object TypingMutation_VariablesAdapter : Adapter<TypingMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypingMutation {
    // Variables are never read back, so any call throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TypingMutation,
  ) {
    writer.name("event")
    // The event goes out as its rawValue text, which is the same text
    // TypingEventEnum_ResponseAdapter reads back into a constant.
    TypingEventEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.event)
    writer.name("groupId")
    // groupId is a non-null String written as a plain JSON string.
    StringAdapter.toJson(writer, customScalarAdapters, value.groupId)
  }
}
