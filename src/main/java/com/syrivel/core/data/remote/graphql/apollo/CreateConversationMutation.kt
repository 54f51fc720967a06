/*
 * Describes, for Apollo Kotlin, the mutation that creates a conversation from a list of users,
 * with an optional first message and two client-chosen temporary ids. Apollo identifies the
 * operation by document, name and id. serializeVariables writes all four variables through the
 * generated adapter, and adapter decodes the reply into Data, which holds the Boolean that
 * createConversation returns.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.CreateConversationMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.CreateConversationMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.CreateConversationMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

data class CreateConversationMutation(
  val users: List<BaseInput>,
  val message: Optional<String?> = Optional.Absent,
  val tempId: String,
  val messageTempId: String,
) : Mutation<CreateConversationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateConversationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateConversationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type
      ).selections(CreateConversationMutationSelections.__root).build()

  data class Data(
    val createConversation: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "9bda7526b18348593417e39418669253938019ab94831d09234bb02ec42ff6d4"

    val OPERATION_DOCUMENT: String
      get() =
          "mutation createConversation(\$users: [BaseInput!]!, \$message: String, \$tempId: ID!, \$messageTempId: ID!) { createConversation(users: \$users, message: \$message, tempId: \$tempId, messageTempId: \$messageTempId) }"

    const val OPERATION_NAME: String = "createConversation"
  }
}
