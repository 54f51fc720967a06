/*
 * Abstract agenda settings type read through AgendaNodeSerializer. The show-planner endpoint is
 * derived from portalUrl on each read.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = AgendaNodeSerializer::class)
abstract class AgendaFeatureConfig : FeatureConfig {
    abstract val portalUrl: String
    abstract val watermarkFileName: String?
    abstract val eventTypesForWhichNotToShowRegistrationWarning: List<String>
    /**
     * With portalUrl P this returns P/show-planner/agenda.
     */
    val showPlannerEndpoint: String get() = "$portalUrl/$showPlannerPath"

    companion object {
        const val showPlannerPath = "show-planner/agenda"
    }
}
