/*
 * Converts the acceptConversation mutation's response between JSON and
 * AcceptConversationMutation.Data, which holds one required Boolean.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.AcceptConversationMutation

object AcceptConversationMutation_ResponseAdapter {
  object Data : Adapter<AcceptConversationMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("acceptConversation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AcceptConversationMutation.Data {
      var _acceptConversation: Boolean? = null
      // Keeps reading names while selectName matches index 0 of RESPONSE_NAMES and stops at any
      // other result; if the key appears twice, the later value wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _acceptConversation = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when the response never carried acceptConversation.
      return AcceptConversationMutation.Data(
        acceptConversation = _acceptConversation!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcceptConversationMutation.Data,
    ) {
      // Writes only the name and the value; the object braces are left to the caller, such as an
      // obj() wrapper.
      writer.name("acceptConversation")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.acceptConversation)
    }
  }
}
