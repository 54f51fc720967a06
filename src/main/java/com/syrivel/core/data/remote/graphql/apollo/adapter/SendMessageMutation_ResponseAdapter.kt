/*
 * Reads and writes the send-message mutation result, a single required boolean named sendMessage.
 * Only the field inside the object is handled; the caller opens and closes the object itself.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.syrivel.core.data.remote.graphql.apollo.SendMessageMutation

object SendMessageMutation_ResponseAdapter {
  object Data : Adapter<SendMessageMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendMessageMutation.Data {
      var _sendMessage: Boolean? = null

      // The loop runs until selectName returns -1 because no names are left.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sendMessage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If sendMessage is missing, _sendMessage stays null and the !! throws NullPointerException.
      return SendMessageMutation.Data(
        sendMessage = _sendMessage!!
      )
    }

    val RESPONSE_NAMES = listOf(
      "sendMessage"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendMessageMutation.Data) {
      writer.name("sendMessage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.sendMessage)
    }
  }
}
