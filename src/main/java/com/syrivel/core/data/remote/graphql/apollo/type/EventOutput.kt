/*
 * Registers the EventOutput object type by name, with no fields listed.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

public class EventOutput {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EventOutput").build()
  }
}
