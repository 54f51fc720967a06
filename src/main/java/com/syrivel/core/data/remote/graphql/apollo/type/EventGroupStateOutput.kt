/*
 * Registers EventGroupStateOutput by name as an Apollo object type and one member of
 * EventDataOutput.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

public class EventGroupStateOutput {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EventGroupStateOutput").build()
  }
}
