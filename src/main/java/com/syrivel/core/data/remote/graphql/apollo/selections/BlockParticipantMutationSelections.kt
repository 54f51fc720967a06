/*
 * Declares this mutation's one root field, blockUser, a non-null Boolean whose user argument is
 * bound to the operation's user variable.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object BlockParticipantMutationSelections {
  /**
   * The field has no sub-selections because a Boolean is a leaf type.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "blockUser",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "user",
          value = CompiledVariable("user")
        ).build()
      ))
      .build()
  )
}
