/*
 * Writes a BaseInput as its single "uid" field. The surrounding braces come from the obj() wrapper
 * that callers such as the VariablesAdapters apply. Reading throws.
 */
package com.syrivel.core.data.remote.graphql.apollo.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

object BaseInput_InputAdapter : Adapter<BaseInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BaseInput {
    // BaseInput only travels to the server, so reading one fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BaseInput,
  ) {
    writer.name("uid")
    // For uid "g1" this writes "uid":"g1"; the caller's obj() wrapper adds the enclosing braces.
    StringAdapter.toJson(writer, customScalarAdapters, value.uid)
  }
}
