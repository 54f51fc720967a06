/*
 * Declares that this mutation selects one root field, declineConversation, typed non-null Boolean,
 * with the operation's group variable passed as its group argument; its shape matches the
 * acceptConversation selection.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object DeclineConversationMutationSelections {
  /**
   * Boolean is a leaf type, so the field carries no nested selections.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "declineConversation",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "group",
          value = CompiledVariable("group")
        ).build()
      ))
      .build()
  )
}
