/*
 * Builds an AdsFeatureConfig in two steps. The inherited deserialize decodes the input into a
 * DefaultAdsFeatureConfig. Then each field is replaced by the value under its key in platformNode
 * when that value decodes to non-null. The result is always a PlatformAdsFeatureConfig.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

class AdsNodeSerializer : AbstractNodeSerializer<DefaultAdsFeatureConfig, AdsFeatureConfig>() {
    override val defaultValue = DefaultAdsFeatureConfig()
    override val deserializer = DefaultAdsFeatureConfig.serializer()

    companion object {
        const val KEY_COMMERCIAL_SPLASHSCREENS_CONFIG = "commercialSplashscreensConfig"
        const val KEY_FORCE_FPA_DISPLAY = "forceFullPageAdsDisplay"
    }

    override fun deserialize(decoder: Decoder): AdsFeatureConfig {
        val decodedInput = super.deserialize(decoder)
        // If platformNode holds forceFullPageAdsDisplay as true while the decoded input says
        // false, the result is true. A JSON null or an absent key keeps false.
        return PlatformAdsFeatureConfig(
            forceFullPageAdsDisplay = platformNode?.get(KEY_FORCE_FPA_DISPLAY)
                ?.run {
                    Json { ignoreUnknownKeys = true }
                        .decodeFromJsonElement(Boolean.serializer().nullable, this)
                }
                ?: decodedInput.forceFullPageAdsDisplay,
            commercialSplashscreensConfig = platformNode
                ?.get(KEY_COMMERCIAL_SPLASHSCREENS_CONFIG)
                ?.run {
                    Json { ignoreUnknownKeys = true }
                        .decodeFromJsonElement(CommercialSplashscreensConfig.serializer().nullable, this)
                }
                ?: decodedInput.commercialSplashscreensConfig
        )
    }

    // Encoding is intentionally a no-op.
    override fun serialize(encoder: Encoder, value: AdsFeatureConfig) {}
}
