/*
 * Pulls the text of one uniquely tagged child ("sql", "graphql" or "variables") from an XML node.
 * The GraphQL query and its variables have newlines and tabs stripped. The SQL text is returned
 * unchanged.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities

import com.syrivel.infrastructure.plist.XMLNode

object AppDriverParsingUtil {
    fun getSQLRequest(node:XMLNode):String {
        return node.getUniqueChildNodesByTag("sql").content
    }

    fun getGraphQlRequest(node: XMLNode):String {
        val content = node.getUniqueChildNodesByTag("graphql").content
        return escape(content)
    }

    fun getGraphQlFilters(node: XMLNode): String {
        val content = node.getUniqueChildNodesByTag("variables").content
        return escape(content)
    }

    /**
     * Spaces are kept, so "query {\n\tid\n}" becomes "query {id}".
     */
    private fun escape(text: String): String {
        return text
            .replace("\n","")
            .replace("\t", "")
    }
}
