/*
 * Describes, for Apollo Kotlin, the mutation that adds a list of users under a given uid. The
 * request text, name and id identify the operation. serializeVariables writes uid and users
 * through the generated adapter, and adapter decodes the reply into Data, which holds the single
 * Boolean that addParticipants returns.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.AddParticipantsMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.AddParticipantsMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.AddParticipantsMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

data class AddParticipantsMutation(
  val uid: String,
  val users: List<BaseInput>,
) : Mutation<AddParticipantsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddParticipantsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AddParticipantsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type
      ).selections(AddParticipantsMutationSelections.__root).build()

  /**
   * The property name matches the addParticipants field selected in the document, because the
   * reply stores the result under that key.
   */
  data class Data(
    val addParticipants: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "1b0abb71f32f95e88342c5d9e567368c0a030407fd38b596a4b8b54853f2cfc8"

    val OPERATION_DOCUMENT: String
      get() = "mutation addParticipants(\$uid: ID!, \$users: [BaseInput!]!) { addParticipants(uid: \$uid, users: \$users) }"

    const val OPERATION_NAME: String = "addParticipants"
  }
}
