package com.syrivel.editionsmanager.domain

import com.syrivel.nomad.shared.core.configuration.deserializers.CommunityFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultCommunityFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

/**
 * Fournisseur de données communauté depuis les ressources XML legacy.
 */
class CommunityConfigurationProvider : BaseConfigurationProvider<CommunityFeatureConfig>(DefaultCommunityFeatureConfig()) {
    /**
     * Returns a new instance of the same default type the base class receives, so the legacy path
     * gives default community settings.
     */
    override suspend fun assembleLegacyConfig(): CommunityFeatureConfig {
        // Il n'y a pas de ressource legacy pour ce fournisseur, donc il ne fait que reprendre les valeurs par défaut
        return DefaultCommunityFeatureConfig()
    }
}
