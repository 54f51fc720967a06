/*
 * Writes the send-message mutation's variables as JSON fields: the optional tempId and subject,
 * then the required content and groupId. The object is output-only, so reading it back is refused.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.syrivel.core.data.remote.graphql.apollo.SendMessageMutation

internal object SendMessageMutation_VariablesAdapter : Adapter<SendMessageMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendMessageMutation {
    // The variables are only ever serialized, so any attempt to parse them fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendMessageMutation) {
    // An Absent optional writes nothing at all, while Present(null) still writes "tempId": null.
    // This lets the request tell the server "not given" apart from "explicitly null".
    if (value.tempId is Optional.Present) {
      writer.name("tempId")
      // present() unwraps the Optional.Present so the nullable string adapter writes its inner
      // value.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.tempId)
    }
    if (value.subject is Optional.Present) {
      writer.name("subject")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.subject)
    }
    // content and groupId are always written, because they are plain required strings.
    writer.name("content")
    StringAdapter.toJson(writer, customScalarAdapters, value.content)
    writer.name("groupId")
    StringAdapter.toJson(writer, customScalarAdapters, value.groupId)
  }
}
