/*
 * Writes the variables of CreateConversationMutation as JSON fields in the order users, message,
 * tempId, messageTempId when the mutation is sent. Reading them back is not supported.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.syrivel.core.data.remote.graphql.apollo.CreateConversationMutation
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.BaseInput_InputAdapter

object CreateConversationMutation_VariablesAdapter : Adapter<CreateConversationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateConversationMutation {
    // Variables only travel to the server, so parsing them is refused with an
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateConversationMutation,
  ) {
    writer.name("users")
    // Each element of users is written as a JSON object through BaseInput_InputAdapter, and list()
    // produces the surrounding array.
    BaseInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.users)
    // An Absent message leaves the key out entirely, whereas Present(null) writes message with a
    // JSON null through NullableStringAdapter.
    if (value.message is Optional.Present) {
      writer.name("message")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.message as Optional.Present)
    }
    // tempId and messageTempId are always written, as non-null strings.
    writer.name("tempId")
    StringAdapter.toJson(writer, customScalarAdapters, value.tempId)
    writer.name("messageTempId")
    StringAdapter.toJson(writer, customScalarAdapters, value.messageTempId)
  }
}
