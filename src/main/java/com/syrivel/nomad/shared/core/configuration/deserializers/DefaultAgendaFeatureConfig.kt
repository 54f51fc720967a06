/*
 * Serializable agenda settings whose defaults fill any field missing from decoded input, so only
 * the "event" type skips the registration warning.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DefaultAgendaFeatureConfig(
    override val eventTypesForWhichNotToShowRegistrationWarning: List<String> = listOf("event") ,
    @SerialName("portalURL")
    override val portalUrl: String = "https://agenda.example/portal",
    override val watermarkFileName: String? = null
): AgendaFeatureConfig(), DefaultConfig
