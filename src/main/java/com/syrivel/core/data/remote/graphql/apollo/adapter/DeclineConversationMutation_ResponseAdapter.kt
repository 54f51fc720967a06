/*
 * Parses and serialises the declineConversation mutation's result, a single required Boolean, held
 * in DeclineConversationMutation.Data.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.DeclineConversationMutation

object DeclineConversationMutation_ResponseAdapter {
  object Data : Adapter<DeclineConversationMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("declineConversation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeclineConversationMutation.Data {
      var _declineConversation: Boolean? = null
      while (true) {
        // selectName returns 0 only for declineConversation, so the Boolean is stored then; any
        // other answer breaks out, and a repeated key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _declineConversation = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing declineConversation leaves the local null, and !! then throws a
      // NullPointerException rather than returning Data.
      return DeclineConversationMutation.Data(
        declineConversation = _declineConversation!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeclineConversationMutation.Data,
    ) {
      // Only the field name and its Boolean are written, so the caller opens and closes the
      // enclosing JSON object.
      writer.name("declineConversation")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.declineConversation)
    }
  }
}
