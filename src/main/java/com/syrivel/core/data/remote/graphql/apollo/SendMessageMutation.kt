/*
 * Wraps the sendMessage GraphQL mutation for Apollo. The constructor holds its variables,
 * serializeVariables hands them to the generated variables adapter, and adapter() parses the reply
 * into Data. name(), document() and id() return the companion constants, so the operation name
 * must stay in step with the document text.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.SendMessageMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.SendMessageMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.SendMessageMutationSelections

/**
 * tempId and subject default to Optional.Absent, which is distinct from Optional.Present(null).
 * content and groupId are required, matching the String! and ID! declarations in the document.
 */
data class SendMessageMutation(
  val tempId: Optional<String?> = Optional.Absent,
  val subject: Optional<String?> = Optional.Absent,
  val content: String,
  val groupId: String,
) : Mutation<SendMessageMutation.Data> {
  data class Data(
    val sendMessage: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "dba98f87c400008c067d5d9c8a5fdbe2211050231f662f178b631331e8e6032e"

    const val OPERATION_NAME: String = "sendMessage"

    /**
     * ${'$'} yields a literal dollar sign, so each $name reaches the server as a GraphQL variable
     * rather than a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation sendMessage(${'$'}tempId: String, ${'$'}subject: String, ${'$'}content: String!, ${'$'}groupId: ID!) { sendMessage(tempId: ${'$'}tempId, subject: ${'$'}subject, content: ${'$'}content, groupId: ${'$'}groupId) }"
  }

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = SendMessageMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SendMessageMutation_ResponseAdapter.Data.obj()

  /**
   * The type is fully qualified because the bare name Mutation already refers to the imported
   * Apollo interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type).selections(SendMessageMutationSelections.__root).build()
}
