/*
 * Writes a DeclineConversationMutation's group variable as JSON for sending; the read direction
 * throws.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.BaseInput_InputAdapter
import com.syrivel.core.data.remote.graphql.apollo.DeclineConversationMutation

object DeclineConversationMutation_VariablesAdapter : Adapter<DeclineConversationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeclineConversationMutation {
    // Variables travel only to the server, so reading them fails here.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeclineConversationMutation,
  ) {
    writer.name("group")
    // Writes just the pair, so the caller opens the outer object; obj() supplies braces around the
    // group, e.g. "group":{"uid":"g1"}.
    BaseInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.group)
  }
}
