package com.syrivel.network.model

/**
 * Graph QL Query
 */
data class GraphQLQuery(
    val query: String,
    val variables: Map<String, Any>
) {
    /**
     * The factory does exactly what the constructor does.
     */
    companion object {
        /**
         * Graph ql query of.
         */
        fun graphQlQueryOf(query: String, variables: Map<String, Any>): GraphQLQuery {
            return GraphQLQuery(query, variables)
        }
    }
}
