/*
 * Describes the updateState mutation's response for Apollo: one non-null Boolean field whose three
 * arguments come from operation variables.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object UpdateStateMutationSelections {
  /**
   * The arguments hideMessageBeforeTimestamp, lastReadTimestamp and uid are all variable
   * references, and only their names are recorded here, so their types and nullability come from
   * the operation's variable definitions.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateState",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "hideMessageBeforeTimestamp",
        value = CompiledVariable("hideMessageBeforeTimestamp")
      ).build(),
      CompiledArgument.Builder(
        name = "lastReadTimestamp",
        value = CompiledVariable("lastReadTimestamp")
      ).build(),
      CompiledArgument.Builder(
        name = "uid",
        value = CompiledVariable("uid")
      ).build()
    )).build()
  )
}
