/*
 * Mirrors the server's GroupTypeEnum with raw string values and an UNKNOWN__ fallback, using the
 * same lookup pattern as EventEnum.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

import com.apollographql.apollo3.api.EnumType

/**
 * Group type
 */
enum class GroupTypeEnum(
  val rawValue: String,
) {
  DIRECT("DIRECT"),

  GROUP("GROUP"),

  CONNECTION("CONNECTION"),

  RECONNECTION("RECONNECTION"),

  DISCONNECTED("DISCONNECTED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("GroupTypeEnum", listOf("DIRECT", "GROUP", "CONNECTION",
        "RECONNECTION", "DISCONNECTED"))

    /**
     * The match is exact and case-sensitive, so "GROUP" gives GROUP, but "group" or an unlisted
     * value gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): GroupTypeEnum = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__

    fun knownValues(): Array<GroupTypeEnum> = arrayOf(
      DIRECT,
      GROUP,
      CONNECTION,
      RECONNECTION,
      DISCONNECTED,
    )
  }
}
