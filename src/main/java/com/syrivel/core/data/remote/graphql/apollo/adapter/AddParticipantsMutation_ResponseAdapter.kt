/*
 * Maps the addParticipants mutation's JSON reply to and from AddParticipantsMutation.Data, which
 * is a single required Boolean.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.AddParticipantsMutation

object AddParticipantsMutation_ResponseAdapter {
  object Data : Adapter<AddParticipantsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("addParticipants")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddParticipantsMutation.Data {
      var _addParticipants: Boolean? = null
      // selectName gives 0 only for the addParticipants key, and any other result ends the loop,
      // so no other field is read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _addParticipants = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If no addParticipants value was read, _addParticipants is still null and !! fails with a
      // NullPointerException.
      return AddParticipantsMutation.Data(
        addParticipants = _addParticipants!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddParticipantsMutation.Data,
    ) {
      // There is no beginObject or endObject here, because the enclosing object is written around
      // this single field elsewhere.
      writer.name("addParticipants")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.addParticipants)
    }
  }
}
