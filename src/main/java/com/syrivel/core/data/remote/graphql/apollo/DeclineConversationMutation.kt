/*
 * Describes the declineConversation mutation to the Apollo runtime: its GraphQL text, name and id,
 * how to write its one variable, and how to read its reply. serializeVariables hands the whole
 * instance to DeclineConversationMutation_VariablesAdapter. adapter() parses the reply into Data.
 * rootField() ties the reply's fields to DeclineConversationMutationSelections.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.DeclineConversationMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.DeclineConversationMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.DeclineConversationMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

/**
 * group is the only variable and fills the non-null $group: BaseInput! of the document;
 * BaseInput("g1") is sent as "group":{"uid":"g1"}.
 */
data class DeclineConversationMutation(
  val group: BaseInput,
) : Mutation<DeclineConversationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DeclineConversationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeclineConversationMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Mutation, so the selections describe the
   * fields found under the reply's data object.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type
      ).selections(DeclineConversationMutationSelections.__root).build()

  /**
   * declineConversation is a non-null Boolean, so a Data object always holds true or false, never
   * null.
   */
  data class Data(
    val declineConversation: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "534cb5187b5e75795341619b0a2321f9c6b8b2d8d9c997bbe4f5f63b7130c3c2"

    /**
     * A getter, so the string is rebuilt on each access; the escaped dollar keeps $group as
     * GraphQL text rather than a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation declineConversation(\$group: BaseInput!) { declineConversation(group: \$group) }"

    const val OPERATION_NAME: String = "declineConversation"
  }
}
