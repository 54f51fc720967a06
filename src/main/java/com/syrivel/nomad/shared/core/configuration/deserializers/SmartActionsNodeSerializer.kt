/*
 * Decodes smart actions settings by letting the base serializer parse a
 * DefaultSmartActionsFeatureConfig. It then replaces openUrlWithParam with the platform node's
 * entry when that entry decodes to a non-null value. The result is always a
 * PlatformSmartActionsFeatureConfig, and serialize writes nothing.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SmartActionsNodeSerializer :
    AbstractNodeSerializer<DefaultSmartActionsFeatureConfig, SmartActionsFeatureConfig>() {

    companion object {
        const val KEY_OPEN_URL_WITH_PARAM = "openUrlWithParam"
    }

    override val defaultValue: DefaultSmartActionsFeatureConfig = DefaultSmartActionsFeatureConfig()


    override val deserializer: KSerializer<DefaultSmartActionsFeatureConfig> =
        DefaultSmartActionsFeatureConfig.serializer()

    override fun deserialize(decoder: Decoder): SmartActionsFeatureConfig {
        // The parsed result supplies the fallback when the platform node, or its openUrlWithParam
        // key, is missing.
        val parsed = super.deserialize(decoder)

        // Value from the platform node takes precedence over the parsed one
        val openUrlWithParam: ActionOpenUrlWithParameterConfig = getPlatformNode()?.get(
            KEY_OPEN_URL_WITH_PARAM
        )?.decodeContent<ActionOpenUrlWithParameterConfig?>() ?: parsed.openUrlWithParam

        return PlatformSmartActionsFeatureConfig(openUrlWithParam)
    }

    // Read-only config; nothing is written
    override fun serialize(encoder: Encoder, value: SmartActionsFeatureConfig) {
    }
}
