/*
 * Wraps the unblockParticipant GraphQL mutation for Apollo, sending one BaseInput and reading back
 * a Boolean. The operation name differs from the server field it calls. As a result, name()
 * reports unblockParticipant while Data's property follows the field name unblockUser.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.UnblockParticipantMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.UnblockParticipantMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.UnblockParticipantMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

/**
 * user is required, matching BaseInput! in the document. serializeVariables passes the whole
 * instance to the generated variables adapter.
 */
data class UnblockParticipantMutation(
  val user: BaseInput,
) : Mutation<UnblockParticipantMutation.Data> {
  data class Data(
    val unblockUser: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "4dbc5c26eac020f2b257a64ce047315233f87de5af662147a11977b1225c021d"

    const val OPERATION_NAME: String = "unblockParticipant"

    /**
     * This is a getter rather than a const. ${'$'} produces the literal dollar sign that marks a
     * GraphQL variable.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation unblockParticipant(${'$'}user: BaseInput!) { unblockUser(user: ${'$'}user) }"
  }

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = UnblockParticipantMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UnblockParticipantMutation_ResponseAdapter.Data.obj()

  /**
   * The type is fully qualified because Mutation alone means the imported Apollo interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type).selections(UnblockParticipantMutationSelections.__root).build()
}
