/*
 * Describes, for Apollo Kotlin, the mutation that blocks one user given as a BaseInput. Apollo
 * assembles the request from document, name and id, and serializeVariables writes the user
 * argument through the generated adapter. The reply is then decoded by adapter into Data, which
 * carries the Boolean result.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.BlockParticipantMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.BlockParticipantMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.BlockParticipantMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

data class BlockParticipantMutation(
  val user: BaseInput,
) : Mutation<BlockParticipantMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BlockParticipantMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = BlockParticipantMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type
      ).selections(BlockParticipantMutationSelections.__root).build()

  data class Data(
    val blockUser: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "0c7ec85eee51ed6e8457575efe558f09501539f5b0960deae641cbcc4a6556ec"

    val OPERATION_DOCUMENT: String
      get() = "mutation blockParticipant(\$user: BaseInput!) { blockUser(user: \$user) }"

    const val OPERATION_NAME: String = "blockParticipant"
  }
}
