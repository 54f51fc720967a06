/*
 * Declares this mutation's one root field, createConversation, a non-null Boolean taking four
 * arguments, message, messageTempId, tempId and users, each bound to the operation variable of the
 * same name.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object CreateConversationMutationSelections {
  /**
   * The arguments are listed alphabetically; GraphQL matches arguments by name, so the order
   * carries no meaning and a new argument can go anywhere in the list.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createConversation",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "message",
          value = CompiledVariable("message")
        ).build(),
        CompiledArgument.Builder(
          name = "messageTempId",
          value = CompiledVariable("messageTempId")
        ).build(),
        CompiledArgument.Builder(
          name = "tempId",
          value = CompiledVariable("tempId")
        ).build(),
        CompiledArgument.Builder(
          name = "users",
          value = CompiledVariable("users")
        ).build()
      ))
      .build()
  )
}
