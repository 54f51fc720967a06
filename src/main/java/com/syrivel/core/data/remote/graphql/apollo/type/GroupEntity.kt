/*
 * Registers the GroupEntity object type by name, and no fields are recorded here.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Group Conversation
 */
public class GroupEntity {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("GroupEntity").build()
  }
}
