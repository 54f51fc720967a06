/*
 * Exposes an Apollo ObjectType descriptor named "Subscription" for the schema's root subscription
 * operation type.
 */
package com.syrivel.core.data.remote.graphql.apollo.type

/**
 * Top level Subscription type
 */
class Subscription {
    companion object {
        val type: com.apollographql.apollo3.api.ObjectType = com.apollographql.apollo3.api.ObjectType.Builder("Subscription").build()
    }
}
