/*
 * Writes an EventsTypingSubscription's token variable as a JSON string field; reading throws.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.syrivel.core.data.remote.graphql.apollo.EventsTypingSubscription

object EventsTypingSubscription_VariablesAdapter : Adapter<EventsTypingSubscription> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsTypingSubscription {
    // Variables are only written, never parsed, so this always fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EventsTypingSubscription,
  ) {
    writer.name("token")
    // A token "t" comes out as "token":"t"; the enclosing braces belong to the caller.
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
