/*
 * Kotlin mirror of the GraphQL TypingEventEnum, with two typing states plus UNKNOWN__ for any
 * value the schema does not declare.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

enum class TypingEventEnum(val rawValue: String) {
    START_TYPING("START_TYPING"),
    END_TYPING("END_TYPING"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: com.apollographql.apollo3.api.EnumType = com.apollographql.apollo3.api.EnumType(
            "TypingEventEnum",
            listOf(
                "START_TYPING",
                "END_TYPING"
            )
        )

        /**
         * Exact rawValue lookup, so "START_TYPING" yields START_TYPING, while an unmatched string
         * yields UNKNOWN__ instead of an exception.
         */
        fun safeValueOf(rawValue: String): TypingEventEnum = TypingEventEnum.values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__

        fun knownValues(): Array<TypingEventEnum> = arrayOf(
            START_TYPING,
            END_TYPING
        )
    }
}
