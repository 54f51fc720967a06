/*
 * Describes the leaveConversation mutation's response for Apollo: one non-null Boolean field with
 * a group argument.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object LeaveConversationMutationSelections {
  /**
   * The argument value is not a literal; it is read from the operation variable of the same name
   * at run time.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "leaveConversation",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "group",
        value = CompiledVariable("group")
      ).build()
    )).build()
  )
}
