/*
 * Registers EventGroupOutput by name, as one member of the EventDataOutput union.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

public class EventGroupOutput {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EventGroupOutput").build()
  }
}
