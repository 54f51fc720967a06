/*
 * Describes the unblockUser mutation's response for Apollo: one non-null Boolean field with a
 * single user argument.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object UnblockParticipantMutationSelections {
  /**
   * The field name here must match the server schema's field, unblockUser, rather than the name of
   * this object.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unblockUser",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "user",
        value = CompiledVariable("user")
      ).build()
    )).build()
  )
}
