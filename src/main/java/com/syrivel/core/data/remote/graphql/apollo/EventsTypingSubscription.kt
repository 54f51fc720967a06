/*
 * Describes the eventsTyping subscription to the Apollo runtime.
 * EventsTypingSubscription_VariablesAdapter writes the token variable. Each pushed reply is parsed
 * into Data through adapter(), and rootField() ties the reply's fields to
 * EventsTypingSubscriptionSelections under the schema's Subscription type. Data nests EventsTyping
 * and User in the same shape as the document's selection set.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.EventsTypingSubscription_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.EventsTypingSubscription_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.EventsTypingSubscriptionSelections
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum

/**
 * token is the only variable and fills the non-null $token: String! of the document.
 */
data class EventsTypingSubscription(val token: String) : Subscription<EventsTypingSubscription.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    EventsTypingSubscription_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = EventsTypingSubscription_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.syrivel.core.data.remote.graphql.apollo.type.Subscription.type
  ).selections(EventsTypingSubscriptionSelections.__root).build()

  data class Data(
    val eventsTyping: EventsTyping
  ) : Subscription.Data

  /**
   * event, groupId and user follow the selection { event groupId user { uid firstName } }; all are
   * non-null types, so each parsed event carries all three.
   */
  data class EventsTyping(
    val event: TypingEventEnum,
    val groupId: String,
    val user: User
  )

  data class User(
    val uid: String,
    val firstName: String
  )

  companion object {
    const val OPERATION_ID: String =
        "be5c0b35088849729c75fb111dc8707edce86fcac36525210dfa7fa6842a2962"

    const val OPERATION_NAME: String = "eventsTyping"

    /**
     * Unlike the getters in the mutation classes, this is a stored val built once; the escaped
     * dollar keeps $token as GraphQL text.
     */
    val OPERATION_DOCUMENT: String = "subscription eventsTyping(\$token: String!) { eventsTyping(token: \$token) { event groupId user { uid firstName } } }"
  }
}
