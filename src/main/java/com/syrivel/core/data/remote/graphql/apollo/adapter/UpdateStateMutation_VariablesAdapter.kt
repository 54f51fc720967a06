/*
 * Writes an UpdateStateMutation's variables in the order lastReadTimestamp, the optional
 * hideMessageBeforeTimestamp, then uid; reading throws.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present
import com.syrivel.core.data.remote.graphql.apollo.UpdateStateMutation

object UpdateStateMutation_VariablesAdapter : Adapter<UpdateStateMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateStateMutation {
    // Variables only go out, so a read is refused with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateStateMutation,
  ) {
    writer.name("lastReadTimestamp")
    // Written as a Kotlin Int, so the value is limited to the 32-bit range.
    IntAdapter.toJson(writer, customScalarAdapters, value.lastReadTimestamp)
    // Absent leaves the key out entirely, while Present(null) writes
    // "hideMessageBeforeTimestamp":null, so the server can tell "not given" from "cleared".
    // Present(5) writes 5.
    if (value.hideMessageBeforeTimestamp is Optional.Present) {
      writer.name("hideMessageBeforeTimestamp")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.hideMessageBeforeTimestamp)
    }
    writer.name("uid")
    // uid is always written last, after the optional field.
    StringAdapter.toJson(writer, customScalarAdapters, value.uid)
  }
}
