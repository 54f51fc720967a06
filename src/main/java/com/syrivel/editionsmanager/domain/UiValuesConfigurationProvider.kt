/*
 * Gives UI values that are always the library defaults, because the legacy path returns the same
 * type as the default config.
 */
package com.syrivel.editionsmanager.domain

import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultUiValuesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.UiValuesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

class UiValuesConfigurationProvider : BaseConfigurationProvider<UiValuesFeatureConfig>(DefaultUiValuesFeatureConfig()) {
    /**
     * A new default instance is created on each call, with no edition-specific values.
     */
    override suspend fun assembleLegacyConfig() = DefaultUiValuesFeatureConfig()
}
