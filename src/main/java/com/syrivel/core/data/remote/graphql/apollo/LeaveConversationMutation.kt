/*
 * Describes the leaveConversation mutation to the Apollo runtime: document, name, id, variable
 * writing and reply parsing. serializeVariables passes this instance to
 * LeaveConversationMutation_VariablesAdapter. adapter() reads the reply into Data, and rootField()
 * links the reply to LeaveConversationMutationSelections.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.LeaveConversationMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.LeaveConversationMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.LeaveConversationMutationSelections
import com.syrivel.core.data.remote.graphql.apollo.type.BaseInput

/**
 * group fills the non-null $group: BaseInput! and is written as an object holding only its uid.
 */
data class LeaveConversationMutation(
  val group: BaseInput,
) : Mutation<LeaveConversationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    LeaveConversationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LeaveConversationMutation_ResponseAdapter.Data.obj()

  /**
   * Named "data" and typed as the schema's Mutation, so the selections apply beneath the reply's
   * data object.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type
      ).selections(LeaveConversationMutationSelections.__root).build()

  /**
   * The reply's leaveConversation is a non-null Boolean, so Data cannot hold null for it.
   */
  data class Data(
    val leaveConversation: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "086deadafd2dc8adf789209ae4b7d67e3c43584621bb679b57336dbcf604847b"

    /**
     * Computed on each access; the backslash stops Kotlin from treating $group as a template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation leaveConversation(\$group: BaseInput!) { leaveConversation(group: \$group) }"

    const val OPERATION_NAME: String = "leaveConversation"
  }
}
