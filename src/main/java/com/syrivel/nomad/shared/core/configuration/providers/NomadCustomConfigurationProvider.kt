/*
 * Manages the current Nomad feature config through updateLegacy rather than update. A
 * PlatformNomadFeatureConfig is applied directly. Any other value, including null, leads to
 * building a config from the ActivTouch config through the subclass's abstract
 * assembleLegacyConfig overload. The contract's update and parameterless assembleLegacyConfig only
 * log a warning, and the latter returns null, so callers must use updateLegacy.
 */
package com.syrivel.nomad.shared.core.configuration.providers

import com.syrivel.nomad.shared.core.configuration.deserializers.ActivTouchFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.NomadFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformNomadFeatureConfig
import com.syrivel.nomad.shared.core.log.Logger

abstract class NomadCustomConfigurationProvider(
    private val defaultConfig: NomadFeatureConfig
) : FeatureConfigurationProviderContract<NomadFeatureConfig> {

    override var currentConfig: NomadFeatureConfig = defaultConfig

    suspend fun updateLegacy(activTouchConfig: ActivTouchFeatureConfig?, nomadConfig: NomadFeatureConfig?) {
        when (nomadConfig) {
            is PlatformNomadFeatureConfig -> {
                Logger.i("Applying platform config $nomadConfig")
                currentConfig = nomadConfig
            }
            else -> {
                Logger.i("Applying legacyConfig: $activTouchConfig")

                // The nomadConfig value itself is not used on this path. A null assembled result
                // falls back to the constructor default, so currentConfig stays non-null.
                val legacyConfig = assembleLegacyConfig(activTouchConfig)
                currentConfig = legacyConfig ?: defaultConfig
            }
        }
    }

    /**
     * not implemented here. See updateLegacy
     */
    override suspend fun update(newConfiguration: NomadFeatureConfig) {
        Logger.w("update function is not implemented for $this, please use updateLegacy")
    }

    /**
     * not implemented here. See assembleLegacyConfig(activTouchConfig: ActivTouchFeatureConfig?)
     */
    override suspend fun assembleLegacyConfig(): NomadFeatureConfig? {
        Logger.w("assembleLegacyConfig function is not implemented for $this")
        return null
    }

    abstract suspend fun assembleLegacyConfig(activTouchConfig: ActivTouchFeatureConfig?): NomadFeatureConfig?
}
