/*
 * Converts the typing-events subscription payload to and from a three-level Kotlin value: Data
 * holds eventsTyping, which holds event, groupId and a user with uid and firstName. At each level,
 * fromJson collects fields by name into nullable locals and builds the value only after the object
 * has no more names, so field order in the payload does not matter. Nested levels go through
 * obj(), which opens and closes the inner JSON object around the inner adapter.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.EventsTypingSubscription
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.TypingEventEnum_ResponseAdapter

object EventsTypingSubscription_ResponseAdapter {
  object Data : Adapter<EventsTypingSubscription.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsTypingSubscription.Data {
      // Stays null until the "eventsTyping" field is read; if that field never appears, the !!
      // below throws NullPointerException instead of building a partial Data.
      var _eventsTyping: EventsTypingSubscription.EventsTyping? = null

      while (true) {
        // selectName gives the index of the next field name in RESPONSE_NAMES, or -1 once the
        // object has no more names, which falls to else and ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _eventsTyping = EventsTyping.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventsTypingSubscription.Data(
        eventsTyping = _eventsTyping!!
      )
    }

    /**
     * The list positions are what the when branches match, so reordering this list without also
     * changing the branches would store fields in the wrong locals.
     */
    val RESPONSE_NAMES = listOf(
      "eventsTyping"
    )

    /**
     * Writes only the field name and value; the caller opens and closes the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventsTypingSubscription.Data) {
      writer.name("eventsTyping")
      EventsTyping.obj().toJson(writer, customScalarAdapters, value.eventsTyping)
    }
  }

  object EventsTyping : Adapter<EventsTypingSubscription.EventsTyping> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsTypingSubscription.EventsTyping {
      var _event: TypingEventEnum? = null
      var _groupId: String? = null
      var _user: EventsTypingSubscription.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter turns the JSON value into a TypingEventEnum constant.
          0 -> _event = TypingEventEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _groupId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _user = User.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required: a payload with event and groupId but no user leaves _user
      // null, and the !! throws here.
      return EventsTypingSubscription.EventsTyping(
        event = _event!!,
        groupId = _groupId!!,
        user = _user!!
      )
    }

    val RESPONSE_NAMES = listOf(
      "event",
      "groupId",
      "user"
    )

    /**
     * Fields are written as event, groupId, user, the same order as RESPONSE_NAMES, so reading the
     * output back matches indices 0, 1, 2 in turn.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventsTypingSubscription.EventsTyping) {
      writer.name("event")
      TypingEventEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.event)
      writer.name("groupId")
      StringAdapter.toJson(writer, customScalarAdapters, value.groupId)
      writer.name("user")
      User.obj().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<EventsTypingSubscription.User> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsTypingSubscription.User {
      var _uid: String? = null
      var _firstName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both uid and firstName must have been read, or the matching !! throws.
      return EventsTypingSubscription.User(
        uid = _uid!!,
        firstName = _firstName!!
      )
    }

    val RESPONSE_NAMES = listOf(
      "uid",
      "firstName"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventsTypingSubscription.User) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
    }
  }
}
