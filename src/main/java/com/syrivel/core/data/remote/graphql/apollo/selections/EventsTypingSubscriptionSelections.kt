/*
 * Describes the field tree of the typing subscription: a root eventsTyping field, with the
 * operation's token variable as its token argument, that returns a required event enum, a required
 * groupId string and a required user. __user is declared above __eventsTyping because object
 * properties initialize in declaration order, and a later declaration would read as null.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLID
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLString
import com.syrivel.core.data.remote.graphql.apollo.type.TypeEventOutput
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum
import com.syrivel.core.data.remote.graphql.apollo.type.UserEntity

public object EventsTypingSubscriptionSelections {
  /**
   * The typing user carries only uid and firstName, both required.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * groupId is selected as a String rather than an ID, while the other selections identify groups
   * by a GraphQLID uid.
   */
  private val __eventsTyping: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "event",
      type = TypingEventEnum.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "groupId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = UserEntity.type.notNull()
    )
      .selections(__user)
      .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "eventsTyping",
      type = TypeEventOutput.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "token",
          value = CompiledVariable("token")
        ).build()
      ))
      .selections(__eventsTyping)
      .build()
  )
}
