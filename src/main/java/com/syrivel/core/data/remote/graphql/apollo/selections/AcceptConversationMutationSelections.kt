/*
 * Declares, as data Apollo Kotlin reads at runtime, that this mutation selects one field,
 * acceptConversation, typed non-null Boolean and given the operation's group variable as its group
 * argument.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object AcceptConversationMutationSelections {
  /**
   * CompiledVariable only names the variable; Apollo looks up its value when it resolves the
   * field's arguments.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "acceptConversation",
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
