package com.syrivel.core.data.remote.graphql.apollo.type

/**
 * The chat server's BaseInput input object: a reference to an entity (user or group) by its uid.
 */
data class BaseInput(
  val uid: String,
)
