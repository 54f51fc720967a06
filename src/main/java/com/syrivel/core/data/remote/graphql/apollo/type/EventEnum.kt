/*
 * Mirrors the server's EventEnum as a Kotlin enum with raw string values and an UNKNOWN__
 * fallback. safeValueOf turns a raw string into a constant, knownValues lists the real schema
 * values, and type describes the enum to Apollo by name.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.EnumType

/**
 * Event type
 */
enum class EventEnum(
  val rawValue: String,
) {
  DISCONNECT_CONVERSATION("DISCONNECT_CONVERSATION"),

  DECLINE_CONVERSATION("DECLINE_CONVERSATION"),

  ACCEPT_CONVERSATION("ACCEPT_CONVERSATION"),

  CREATE_CONVERSATION("CREATE_CONVERSATION"),

  ADD_PARTICIPANT("ADD_PARTICIPANT"),

  ADD_GUEST("ADD_GUEST"),

  DELETE_GUEST("DELETE_GUEST"),

  DELETE_PARTICIPANT("DELETE_PARTICIPANT"),

  UPDATE_CONVERSATION_STATE("UPDATE_CONVERSATION_STATE"),

  SEND_MESSAGE("SEND_MESSAGE"),

  BLOCK_USER("BLOCK_USER"),

  BLOCKED_USER("BLOCKED_USER"),

  UNBLOCK_USER("UNBLOCK_USER"),

  UNBLOCKED_USER("UNBLOCKED_USER"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The schema list names the fourteen real values in declaration order and leaves out
     * UNKNOWN__.
     */
    val type: EnumType = EnumType("EventEnum", listOf("DISCONNECT_CONVERSATION",
        "DECLINE_CONVERSATION", "ACCEPT_CONVERSATION", "CREATE_CONVERSATION", "ADD_PARTICIPANT",
        "ADD_GUEST", "DELETE_GUEST", "DELETE_PARTICIPANT", "UPDATE_CONVERSATION_STATE",
        "SEND_MESSAGE", "BLOCK_USER", "BLOCKED_USER", "UNBLOCK_USER", "UNBLOCKED_USER"))

    /**
     * This is a case-sensitive linear search over all constants, so "SEND_MESSAGE" yields
     * SEND_MESSAGE, while "send_message" or any new server value yields UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): EventEnum = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__

    /**
     * Unlike values(), this array excludes UNKNOWN__.
     */
    fun knownValues(): Array<EventEnum> = arrayOf(
      DISCONNECT_CONVERSATION,
      DECLINE_CONVERSATION,
      ACCEPT_CONVERSATION,
      CREATE_CONVERSATION,
      ADD_PARTICIPANT,
      ADD_GUEST,
      DELETE_GUEST,
      DELETE_PARTICIPANT,
      UPDATE_CONVERSATION_STATE,
      SEND_MESSAGE,
      BLOCK_USER,
      BLOCKED_USER,
      UNBLOCK_USER,
      UNBLOCKED_USER,
    )
  }
}
