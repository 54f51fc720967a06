/*
 * Writes an AddParticipantsMutation's two variables, uid and then users, into an object the caller
 * has already opened; reading is refused.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.BaseInput_InputAdapter
import com.syrivel.core.data.remote.graphql.apollo.AddParticipantsMutation

object AddParticipantsMutation_VariablesAdapter : Adapter<AddParticipantsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddParticipantsMutation {
    // Variables are never read back, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddParticipantsMutation,
  ) {
    writer.name("uid")
    StringAdapter.toJson(writer, customScalarAdapters, value.uid)
    writer.name("users")
    // list() writes a JSON array with one {"uid":...} object per BaseInput, in list order; users a
    // and b give "users":[{"uid":"a"},{"uid":"b"}], and an empty list gives "users":[].
    BaseInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.users)
  }
}
