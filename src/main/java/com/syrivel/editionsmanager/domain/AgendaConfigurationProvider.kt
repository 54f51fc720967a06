/*
 * Supplies the agenda feature configuration by overriding the base provider's legacy assembly
 * hook; the base provider is also handed a default agenda config when it is constructed.
 */
package com.syrivel.editionsmanager.domain

import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.nomad.shared.core.configuration.deserializers.AgendaFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultAgendaFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformAgendaFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

/**
 * Fournisseur de données agenda depuis les ressources XML legacy.
 */
class AgendaConfigurationProvider : BaseConfigurationProvider<AgendaFeatureConfig>(DefaultAgendaFeatureConfig()) {
    override suspend fun assembleLegacyConfig(): AgendaFeatureConfig {
        // A new config is built on each call: no event type suppresses the registration warning,
        // the portal address is fixed, and the watermark file name comes from the shared edition
        // resources instance.
        return PlatformAgendaFeatureConfig(
            eventTypesForWhichNotToShowRegistrationWarning = emptyList(),
            portalUrl = "https://standard.prod1.agenda-host.example/activ-portal",
            watermarkFileName = EditionPackageResources.instance.legacyAgendaWatermark,
        )
    }
}
