/*
 * Renders a smart action's parts as a URL in one of two forms. The internal form uses the edition
 * as scheme and the action code as host. The universal link form is HTTPS with container, edition
 * and action code as leading path segments. Either returns null when a required part is missing.
 */
package com.syrivel.nomad.shared.core.smartaction

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.Url

data class ActionDefinition(
    val container: String? = null,
    val edition: String? = null,
    val scheme: String? = null,
    val host: String? = null,
    val name: ActionName? = null,
    val path: List<String>? = null,
    val parameters: Map<String, String>? = null,
    val fragment: String? = null
) {

    fun getAsInternalUrl(): Url? {
        val builder = URLBuilder()
        builder.run {
            protocol = URLProtocol(edition ?: return null, -1)
            host = name?.actionCode ?: return null
            path?.let { pathSegments = it }
            this@ActionDefinition.parameters?.forEach { entry ->
                parameters.append(entry.key, entry.value)
            }
            this@ActionDefinition.fragment?.let { fragment = it }
        }
        return builder.build()
    }

    fun getAsUniversalLink(): Url? {
        val builder = URLBuilder()
        builder.run {
            protocol = URLProtocol.HTTPS
            host = this@ActionDefinition.host ?: "universal-links.example"
            val pathSegments = mutableListOf<String>()
            pathSegments.add(container ?: return null)
            pathSegments.add(edition ?: return null)
            pathSegments.add(name?.actionCode ?: return null)
            path?.let { pathSegments.addAll(it) }
            this.pathSegments = pathSegments
            this@ActionDefinition.parameters?.forEach { entry ->
                parameters.append(entry.key, entry.value)
            }
            this@ActionDefinition.fragment?.let { fragment = it }
        }
        return builder.build()
    }

}
