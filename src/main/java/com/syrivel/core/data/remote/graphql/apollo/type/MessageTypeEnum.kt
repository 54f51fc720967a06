/*
 * Kotlin mirror of the GraphQL MessageTypeEnum, where UNKNOWN__ stands for any server value not
 * declared in the schema and is kept out of both the EnumType descriptor and knownValues().
 */
package com.syrivel.core.data.remote.graphql.apollo.type

enum class MessageTypeEnum(val rawValue: String) {
    REGULAR("REGULAR"),
    USER_INVITED("USER_INVITED"),
    USER_JOIN("USER_JOIN"),
    USER_LEAVE("USER_LEAVE"),
    USER_CONNECTED("USER_CONNECTED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: com.apollographql.apollo3.api.EnumType = com.apollographql.apollo3.api.EnumType(
            "MessageTypeEnum",
            listOf(
                "REGULAR",
                "USER_INVITED",
                "USER_JOIN",
                "USER_LEAVE",
                "USER_CONNECTED"
            )
        )

        /**
         * Case-sensitive match on rawValue, so a string such as "regular" falls back to UNKNOWN__
         * instead of throwing as valueOf would.
         */
        fun safeValueOf(rawValue: String): MessageTypeEnum = MessageTypeEnum.values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__

        fun knownValues(): Array<MessageTypeEnum> = arrayOf(
            REGULAR,
            USER_INVITED,
            USER_JOIN,
            USER_LEAVE,
            USER_CONNECTED
        )
    }
}
