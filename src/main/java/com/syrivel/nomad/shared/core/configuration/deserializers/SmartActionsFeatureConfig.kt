/*
 * Declares the smart actions settings as one abstract open-URL action. SmartActionsNodeSerializer
 * decodes it into a PlatformSmartActionsFeatureConfig.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = SmartActionsNodeSerializer::class)
abstract class SmartActionsFeatureConfig : FeatureConfig {
    abstract val openUrlWithParam: ActionOpenUrlWithParameterConfig

    companion object {
    }
}
