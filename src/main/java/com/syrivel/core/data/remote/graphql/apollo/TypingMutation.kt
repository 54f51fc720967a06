/*
 * Wraps the typing GraphQL mutation for Apollo, sending an event and a group id and parsing the
 * reply into Data's single Boolean. Variables go out through the generated variables adapter and
 * the reply comes back through the response adapter. name(), document() and id() return the
 * companion constants.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.TypingMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.TypingMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.TypingMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum

/**
 * Both fields are required, matching the non-null TypingEventEnum! and ID! declarations in the
 * document, so neither has an Optional wrapper.
 */
data class TypingMutation(
  val event: TypingEventEnum,
  val groupId: String,
) : Mutation<TypingMutation.Data> {
  data class Data(
    val typing: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "62f1e30de293c585f3e99b39a23eb386db96643d82e0234370bd200323706124"

    const val OPERATION_NAME: String = "typing"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation typing(${'$'}event: TypingEventEnum!, ${'$'}groupId: ID!) { typing(event: ${'$'}event, groupId: ${'$'}groupId) }"
  }

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = TypingMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = TypingMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the selection tree rooted at data on the schema's Mutation type. It is written fully
   * qualified because the bare name is the Apollo interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type).selections(TypingMutationSelections.__root).build()
}
