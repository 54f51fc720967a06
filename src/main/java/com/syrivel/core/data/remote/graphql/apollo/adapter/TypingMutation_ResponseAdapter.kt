/*
 * Reads and writes the typing mutation result, a single required boolean named typing. This
 * adapter handles only the field; the caller opens and closes the surrounding object.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.TypingMutation

object TypingMutation_ResponseAdapter {
  object Data : Adapter<TypingMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypingMutation.Data {
      var _typing: Boolean? = null

      // selectName returns index 0 for "typing" and -1 once no names remain, which ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typing = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If typing was never read, the !! throws NullPointerException.
      return TypingMutation.Data(
        typing = _typing!!
      )
    }

    val RESPONSE_NAMES = listOf(
      "typing"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypingMutation.Data) {
      writer.name("typing")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.typing)
    }
  }
}
