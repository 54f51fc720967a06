/*
 * Agenda config: event types with no registration warning, a portal URL and an optional watermark
 * file name.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

internal data class PlatformAgendaFeatureConfig(
    override val eventTypesForWhichNotToShowRegistrationWarning: List<String>,
    override val portalUrl: String,
    override val watermarkFileName: String?
) : AgendaFeatureConfig()
