/*
 * Registers the FileResourceEntity object type by name, and only the type name is recorded.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.ObjectType

/**
 * File Resource
 */
public class FileResourceEntity {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("FileResourceEntity").build()
  }
}
