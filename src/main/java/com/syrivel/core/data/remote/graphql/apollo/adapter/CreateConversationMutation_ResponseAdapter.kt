/*
 * Turns the createConversation mutation's JSON reply into CreateConversationMutation.Data and
 * back. The reply is one required Boolean and not the created conversation itself.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.CreateConversationMutation

object CreateConversationMutation_ResponseAdapter {
  object Data : Adapter<CreateConversationMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("createConversation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateConversationMutation.Data {
      var _createConversation: Boolean? = null
      // Each pass asks selectName for the next key. A result of 0 means createConversation and
      // stores its Boolean, and anything else ends parsing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createConversation = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Data can only be built once the Boolean was seen, because !! throws on the still-null
      // local.
      return CreateConversationMutation.Data(
        createConversation = _createConversation!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateConversationMutation.Data,
    ) {
      // Emits just the key and its Boolean without object braces, so this must run inside an
      // object the caller has already begun.
      writer.name("createConversation")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.createConversation)
    }
  }
}
