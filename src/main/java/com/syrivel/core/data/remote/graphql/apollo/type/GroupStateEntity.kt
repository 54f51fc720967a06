/*
 * Registers the GroupStateEntity object type by name for Apollo.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

public class GroupStateEntity {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("GroupStateEntity").build()
  }
}
