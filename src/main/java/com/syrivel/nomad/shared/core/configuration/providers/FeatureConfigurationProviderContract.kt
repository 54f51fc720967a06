package com.syrivel.nomad.shared.core.configuration.providers

import com.syrivel.nomad.shared.core.configuration.deserializers.FeatureConfig

interface FeatureConfigurationProviderContract<V : FeatureConfig> {
    val currentConfig: V

    /**
     * If V is DefaultConfig, will try to assemble legacy configuration. Will consider legacy config not found if returned value is null
     */
    suspend fun update(newConfiguration: V)

    /**
     * Returning null makes update fall back to the provider's default config.
     */
    suspend fun assembleLegacyConfig(): V?
}
