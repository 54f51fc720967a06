/*
 * Declares the EventDataOutput union type, whose value can be any one of the five object types
 * listed.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.UnionType

public class EventDataOutput {
  public companion object {
    public val type: UnionType = UnionType("EventDataOutput", EventGroupOutput.type,
        EventMessageOutput.type, EventGroupStateOutput.type, EventErrorOutput.type, UserOutput.type)
  }
}
