/*
 * Registers the EventErrorOutput object type by name, and no fields are recorded here.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Error if things went wrong
 */
public class EventErrorOutput {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EventErrorOutput").build()
  }
}
