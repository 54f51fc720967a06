/*
 * Holds the current feature config and replaces it on update. A DefaultConfig triggers an attempt
 * to build a legacy config from the subclass, falling back to the constructor default. Any other
 * config is applied as is.
 */
package com.syrivel.nomad.shared.core.configuration.providers

import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.FeatureConfig
import com.syrivel.nomad.shared.core.log.Logger

abstract class BaseConfigurationProvider<V : FeatureConfig>(
    private val defaultConfig: V
) : FeatureConfigurationProviderContract<V> {

    override var currentConfig: V = defaultConfig

    override suspend fun update(newConfiguration: V) {
        when (newConfiguration) {
            is DefaultConfig -> {
                // A null legacy result means no legacy config was found, so the constructor
                // default is restored.
                val legacyConfig = assembleLegacyConfig()
                if (legacyConfig != null) {
                    Logger.i("Applying legacyConfig: $legacyConfig")
                    currentConfig = legacyConfig
                } else {
                    Logger.e("Applying defaultConfig: $defaultConfig")
                    currentConfig = defaultConfig
                }
            }
            else -> {
                Logger.i("Applying platform config $newConfiguration")
                currentConfig = newConfiguration
            }
        }
    }
}
