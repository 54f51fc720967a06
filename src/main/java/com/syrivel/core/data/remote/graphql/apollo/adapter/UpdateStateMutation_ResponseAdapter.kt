/*
 * Reads and writes the update-state mutation result, a single required boolean named updateState.
 * This adapter handles only the field inside the enclosing object; the caller opens and closes it.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.UpdateStateMutation

object UpdateStateMutation_ResponseAdapter {
  object Data : Adapter<UpdateStateMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateStateMutation.Data {
      var _updateState: Boolean? = null

      // selectName returns index 0 for "updateState" and -1 once no names remain, which stops the
      // loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateState = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing updateState leaves _updateState null, and the !! throws NullPointerException.
      return UpdateStateMutation.Data(
        updateState = _updateState!!
      )
    }

    val RESPONSE_NAMES = listOf(
      "updateState"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateStateMutation.Data) {
      writer.name("updateState")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.updateState)
    }
  }
}
