/*
 * Registers the GroupGroupEntity object type by name for Apollo.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

public class GroupGroupEntity {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("GroupGroupEntity").build()
  }
}
