/*
 * Describes the typing mutation's response for Apollo: one non-null Boolean field that takes event
 * and groupId from operation variables.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object TypingMutationSelections {
  /**
   * notNull wraps the Boolean scalar to mark the field non-nullable, and the two arguments, event
   * and groupId, are variable references rather than literal values.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "typing",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "event",
        value = CompiledVariable("event")
      ).build(),
      CompiledArgument.Builder(
        name = "groupId",
        value = CompiledVariable("groupId")
      ).build()
    )).build()
  )
}
