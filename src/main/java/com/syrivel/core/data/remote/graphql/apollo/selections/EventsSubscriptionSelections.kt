/*
 * Describes, as nested lists Apollo Kotlin reads at runtime, the field tree of the events
 * subscription: a root events field taking a token argument, whose result carries a type, a
 * success flag and a polymorphic data object. The data object selects __typename and then one
 * inline fragment per concrete type, and only the fragment whose possibleTypes contains the
 * received __typename applies. Lists are built leaf-first and referenced by their parents. Every
 * list must therefore be declared above any list that uses it, because object properties
 * initialize in declaration order and a forward reference would read null.
 */
package com.syrivel.core.data.remote.graphql.apollo.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.syrivel.core.data.remote.graphql.apollo.type.EventDataOutput
import com.syrivel.core.data.remote.graphql.apollo.type.EventEnum
import com.syrivel.core.data.remote.graphql.apollo.type.EventOutput
import com.syrivel.core.data.remote.graphql.apollo.type.FileResourceEntity
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLBoolean
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLID
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLInt
import com.syrivel.core.data.remote.graphql.apollo.type.GraphQLString
import com.syrivel.core.data.remote.graphql.apollo.type.GroupEntity
import com.syrivel.core.data.remote.graphql.apollo.type.GroupGroupEntity
import com.syrivel.core.data.remote.graphql.apollo.type.GroupStateEntity
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.UserEntity

public object EventsSubscriptionSelections {
  /**
   * Picture of a user in a group's users list; when pictureFileResource is present its uid,
   * schemaCode and path must be non-null, while createdTime may be null.
   */
  private val __pictureFileResource: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaCode",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "path",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdTime",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Active members of a group event; unlike inactive members and message senders, this also
   * selects jobTitle, which may be null while both names are required.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "jobTitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "pictureFileResource",
      type = FileResourceEntity.type
    )
      .selections(__pictureFileResource)
      .build()
  )

  /**
   * Same four fields as __pictureFileResource, held as its own list for the inactiveUsers path, so
   * changing one does not change the other.
   */
  private val __pictureFileResource1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaCode",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "path",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdTime",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Members of a group event listed as inactive, with the same fields as the users list except
   * jobTitle.
   */
  private val __inactiveUsers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pictureFileResource",
      type = FileResourceEntity.type
    )
      .selections(__pictureFileResource1)
      .build()
  )

  /**
   * Group events carry only the uid of each read state; lastReadTimestamp and the linked group and
   * user appear only in the EventGroupStateOutput fragment.
   */
  private val __messageGroupStates: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Fields read when __typename is EventGroupOutput. All scalars here are nullable; the three
   * lists use notNull().list(), so a list may be null but may not hold a null entry, e.g. users
   * may be null or [a, b] but not [a, null]. The type field is aliased to groupType because the
   * message fragment also selects a type field of another enum type, and GraphQL does not let one
   * response key carry two different types in one selection set.
   */
  private val __onEventGroupOutput: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "schemaCode",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GroupTypeEnum.type
    )
      .alias("groupType")
      .build(),
    CompiledField.Builder(
      name = "tempId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = UserEntity.type.notNull().list()
    )
      .selections(__users)
      .build(),
    CompiledField.Builder(
      name = "inactiveUsers",
      type = UserEntity.type.notNull().list()
    )
      .selections(__inactiveUsers)
      .build(),
    CompiledField.Builder(
      name = "messageGroupStates",
      type = GroupStateEntity.type.notNull().list()
    )
      .selections(__messageGroupStates)
      .build(),
    CompiledField.Builder(
      name = "createdTime",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "updatedTime",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Picture of a message sender, with the same fields and nullability as the other picture lists.
   */
  private val __pictureFileResource2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaCode",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "path",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdTime",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Sender of a message event: uid and both names are required, the picture is optional and
   * jobTitle is not fetched.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pictureFileResource",
      type = FileResourceEntity.type
    )
      .selections(__pictureFileResource2)
      .build()
  )

  /**
   * The message event carries only its group's uid, which is non-null whenever group itself is
   * present.
   */
  private val __group: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Fields read when __typename is EventMessageOutput; type comes back under the key messageType
   * for the same alias reason as groupType. Every field here is nullable, toUserView and
   * toUserRead included, so each may be null as well as true or false.
   */
  private val __onEventMessageOutput: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "schemaCode",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = MessageTypeEnum.type
    )
      .alias("messageType")
      .build(),
    CompiledField.Builder(
      name = "tempId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "senttime",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = UserEntity.type
    )
      .selections(__user)
      .build(),
    CompiledField.Builder(
      name = "subject",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "toUserView",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "toUserRead",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "group",
      type = GroupEntity.type
    )
      .selections(__group)
      .build()
  )

  /**
   * Group of a read-state event, typed GroupGroupEntity rather than GroupEntity; only uid is
   * fetched.
   */
  private val __group1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * User a read state belongs to, fetched by uid alone.
   */
  private val __user1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Fields read when __typename is EventGroupStateOutput. lastReadTimestamp is a GraphQL Int,
   * which the spec limits to signed 32-bit values, and like every field here it may be null.
   */
  private val __onEventGroupStateOutput: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "schemaCode",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lastReadTimestamp",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "group",
      type = GroupGroupEntity.type
    )
      .selections(__group1)
      .build(),
    CompiledField.Builder(
      name = "user",
      type = UserEntity.type
    )
      .selections(__user1)
      .build()
  )

  /**
   * Fields read when __typename is EventErrorOutput; unlike the other fragments, both fields are
   * non-null, so an error event must bring a message and a payload string.
   */
  private val __onEventErrorOutput: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "payload",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Fields read when __typename is UserOutput: a nullable uid and nullable names, with no picture.
   */
  private val __onUserOutput: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uid",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Polymorphic body of an event. __typename is selected and required so the concrete type can be
   * told apart. Each fragment lists exactly one possible type, so at most one fragment applies to
   * a given event, and a type matching none of them yields only __typename.
   */
  private val __data: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EventGroupOutput",
      possibleTypes = listOf("EventGroupOutput")
    )
      .selections(__onEventGroupOutput)
      .build(),
    CompiledFragment.Builder(
      typeCondition = "EventMessageOutput",
      possibleTypes = listOf("EventMessageOutput")
    )
      .selections(__onEventMessageOutput)
      .build(),
    CompiledFragment.Builder(
      typeCondition = "EventGroupStateOutput",
      possibleTypes = listOf("EventGroupStateOutput")
    )
      .selections(__onEventGroupStateOutput)
      .build(),
    CompiledFragment.Builder(
      typeCondition = "EventErrorOutput",
      possibleTypes = listOf("EventErrorOutput")
    )
      .selections(__onEventErrorOutput)
      .build(),
    CompiledFragment.Builder(
      typeCondition = "UserOutput",
      possibleTypes = listOf("UserOutput")
    )
      .selections(__onUserOutput)
      .build()
  )

  /**
   * Envelope of each event: type, success and data are all required, so the body of every event is
   * read through __data.
   */
  private val __events: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = EventEnum.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = EventDataOutput.type.notNull()
    )
      .selections(__data)
      .build()
  )

  /**
   * Root field events, given the operation's token variable as its token argument; Apollo resolves
   * that value whenever it needs the field's arguments, e.g. to key the field in its normalized
   * cache.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "events",
      type = EventOutput.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "token",
          value = CompiledVariable("token")
        ).build()
      ))
      .selections(__events)
      .build()
  )
}
