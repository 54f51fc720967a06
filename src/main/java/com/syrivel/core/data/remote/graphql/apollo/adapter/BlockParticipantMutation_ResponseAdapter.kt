/*
 * Reads and writes the JSON reply of BlockParticipantMutation, whose one Boolean result sits under
 * the key blockUser rather than under a key named after the operation.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.BlockParticipantMutation

object BlockParticipantMutation_ResponseAdapter {
  object Data : Adapter<BlockParticipantMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("blockUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        BlockParticipantMutation.Data {
      var _blockUser: Boolean? = null
      // Loops on selectName against RESPONSE_NAMES: index 0 stores the Boolean, and any other
      // result stops reading.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _blockUser = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A reply without blockUser leaves the local null, so !! throws instead of building Data.
      return BlockParticipantMutation.Data(
        blockUser = _blockUser!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BlockParticipantMutation.Data,
    ) {
      // The key written here must match RESPONSE_NAMES for the output to read back through
      // fromJson.
      writer.name("blockUser")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.blockUser)
    }
  }
}
