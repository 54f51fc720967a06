/*
 * Reads and writes the unblock-participant mutation result. Note that its single required boolean
 * field is named unblockUser, not after the mutation. The caller must have opened the surrounding
 * object.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.UnblockParticipantMutation

object UnblockParticipantMutation_ResponseAdapter {
  object Data : Adapter<UnblockParticipantMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnblockParticipantMutation.Data {
      var _unblockUser: Boolean? = null

      // The loop ends when selectName returns -1 because the object has no more names.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unblockUser = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without unblockUser leaves the local null, and the !! throws.
      return UnblockParticipantMutation.Data(
        unblockUser = _unblockUser!!
      )
    }

    /**
     * The field name here must match the response key exactly.
     */
    val RESPONSE_NAMES = listOf(
      "unblockUser"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnblockParticipantMutation.Data) {
      writer.name("unblockUser")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.unblockUser)
    }
  }
}
