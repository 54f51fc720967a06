/*
 * Describes the sendMessage mutation's response for Apollo: one non-null Boolean field whose four
 * arguments each come from an operation variable of the same name.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean

public object SendMessageMutationSelections {
  /**
   * The arguments are listed alphabetically (content, groupId, subject, tempId), and each
   * CompiledVariable is only a reference, so the actual values live in the operation's variables.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sendMessage",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "content",
        value = CompiledVariable("content")
      ).build(),
      CompiledArgument.Builder(
        name = "groupId",
        value = CompiledVariable("groupId")
      ).build(),
      CompiledArgument.Builder(
        name = "subject",
        value = CompiledVariable("subject")
      ).build(),
      CompiledArgument.Builder(
        name = "tempId",
        value = CompiledVariable("tempId")
      ).build()
    )).build()
  )
}
