/*
 * Supplies the smart actions configuration. The legacy path only derives the
 * open-URL-with-parameter action from the edition package's email parameter name.
 */
package com.syrivel.editionsmanager.domain

import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.nomad.shared.core.configuration.deserializers.ActionOpenUrlWithParameterConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultSmartActionsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformSmartActionsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.SmartActionsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

class SmartActionsConfigurationProvider : BaseConfigurationProvider<SmartActionsFeatureConfig>(DefaultSmartActionsFeatureConfig()) {

    /**
     * The action is enabled exactly when the name is non-empty: "email" gives (true, "email") and
     * "" gives (false, ""). A name of only spaces still counts as enabled.
     */
    override suspend fun assembleLegacyConfig() =
        EditionPackageResources.instance.openUrlByAppendingEmailParamName.let { paramName ->
            PlatformSmartActionsFeatureConfig(
                openUrlWithParam = ActionOpenUrlWithParameterConfig(paramName.length > 0, paramName)
            )
        }
}
