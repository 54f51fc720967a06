/*
 * Reads and writes the leave-conversation mutation result, a single required boolean named
 * leaveConversation. The caller must already have opened the enclosing JSON object, because this
 * adapter only handles the field inside it.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.LeaveConversationMutation

object LeaveConversationMutation_ResponseAdapter {
  object Data : Adapter<LeaveConversationMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaveConversationMutation.Data {
      var _leaveConversation: Boolean? = null

      // The loop ends once selectName finds no further names and returns -1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _leaveConversation = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the response lacks leaveConversation, the local stays null and !! throws
      // NullPointerException.
      return LeaveConversationMutation.Data(
        leaveConversation = _leaveConversation!!
      )
    }

    val RESPONSE_NAMES = listOf(
      "leaveConversation"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaveConversationMutation.Data) {
      writer.name("leaveConversation")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.leaveConversation)
    }
  }
}
