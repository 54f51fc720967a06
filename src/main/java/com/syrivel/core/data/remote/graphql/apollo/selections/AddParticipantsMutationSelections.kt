/*
 * Declares the single root field of this mutation, addParticipants, as a non-null Boolean with two
 * arguments, uid and users, each bound to the operation variable of the same name.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object AddParticipantsMutationSelections {
  /**
   * The argument names must match the schema field's arguments; GraphQL matches arguments by name,
   * not by position.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addParticipants",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "uid",
          value = CompiledVariable("uid")
        ).build(),
        CompiledArgument.Builder(
          name = "users",
          value = CompiledVariable("users")
        ).build()
      ))
      .build()
  )
}
