/*
 * Holds serializable default smart-actions settings whose open-URL action falls back to a
 * default-built ActionOpenUrlWithParameterConfig when its key is absent.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class DefaultSmartActionsFeatureConfig(
    override val openUrlWithParam: ActionOpenUrlWithParameterConfig = ActionOpenUrlWithParameterConfig()
) : SmartActionsFeatureConfig(), DefaultConfig
