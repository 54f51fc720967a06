/*
 * Registers the EventMessageOutput object type by name, and EventDataOutput lists it among its
 * possible types.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Event Message
 */
public class EventMessageOutput {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EventMessageOutput").build()
  }
}
