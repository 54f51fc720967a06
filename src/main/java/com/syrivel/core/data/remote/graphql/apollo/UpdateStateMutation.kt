/*
 * Describes the updateState GraphQL mutation for the Apollo client. An instance carries the three
 * variables, writes them through UpdateStateMutation_VariablesAdapter and reads the reply into
 * Data through the response adapter. id(), document() and name() return the companion's fixed
 * identifier string, operation text and name.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.UpdateStateMutation_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.UpdateStateMutation_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.UpdateStateMutationSelections

/**
 * The document declares lastReadTimestamp and uid as required and hideMessageBeforeTimestamp as a
 * nullable Int. Its default, Optional.Absent, differs from Optional.Present(null).
 */
data class UpdateStateMutation(
  val lastReadTimestamp: Int,
  val hideMessageBeforeTimestamp: Optional<Int?> = Optional.Absent,
  val uid: String,
) : Mutation<UpdateStateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    UpdateStateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-level Data adapter, so the surrounding JSON object is opened and closed
   * around the fields it reads.
   */
  override fun adapter(): Adapter<Data> = UpdateStateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = com.syrivel.core.data.remote.graphql.apollo.type.Mutation.type,
    ).selections(UpdateStateMutationSelections.__root).build()
  }

  data class Data(
    val updateState: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "efe3a378d41f45866ad0cc04d02917ebee856e2e8e17d1b2e23273fa2d876474"

    /**
     * The \$ escapes stop Kotlin string templating, so the variable names reach the server with
     * their dollar signs.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation updateState(\$lastReadTimestamp: Int!, \$hideMessageBeforeTimestamp: Int, \$uid: ID!) { updateState(lastReadTimestamp: \$lastReadTimestamp, hideMessageBeforeTimestamp: \$hideMessageBeforeTimestamp, uid: \$uid) }"

    const val OPERATION_NAME: String = "updateState"
  }
}
