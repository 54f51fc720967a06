/*
 * Serializable settings pair whose defaults are off and an empty name.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class ActionOpenUrlWithParameterConfig(
    val enabled: Boolean = false,
    val parameterName: String = ""
)
