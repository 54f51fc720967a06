/*
 * Concrete smart actions config holding one open-URL action, returned by
 * SmartActionsNodeSerializer.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

data class PlatformSmartActionsFeatureConfig(
    override val openUrlWithParam: ActionOpenUrlWithParameterConfig
) : SmartActionsFeatureConfig()
