/*
 * Describes, for Apollo Kotlin, the GraphQL mutation that accepts a conversation identified by a
 * group input. Apollo builds the request from document, name and id, calls serializeVariables to
 * write the group argument as JSON, and then decodes the reply through adapter into Data. Data
 * holds the single Boolean that acceptConversation returns.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.AcceptConversationMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.AcceptConversationMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.AcceptConversationMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

data class AcceptConversationMutation(
  val group: BaseInput,
) : Mutation<AcceptConversationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Delegates to the generated variables adapter, which writes this instance's group value under
    // the $group variable declared in the document.
    AcceptConversationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AcceptConversationMutation_ResponseAdapter.Data.obj()

  /**
   * Wraps the generated selections in a root field named data on the schema's Mutation type, which
   * tells Apollo what shape to expect in the reply.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type
      ).selections(AcceptConversationMutationSelections.__root).build()

  data class Data(
    val acceptConversation: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "4b69f3933131ca2312f90be56723393831affe2fb7a5cb1ea163763e5c7b9938"

    val OPERATION_DOCUMENT: String
      get() = "mutation acceptConversation(\$group: BaseInput!) { acceptConversation(group: \$group) }"

    const val OPERATION_NAME: String = "acceptConversation"
  }
}
