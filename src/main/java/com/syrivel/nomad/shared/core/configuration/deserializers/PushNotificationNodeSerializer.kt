/*
 * Decodes push notification settings in two layers. The base AbstractNodeSerializer first parses
 * into a DefaultPushNotificationFeatureConfig. Each field is then replaced by the platform node's
 * entry under the matching companion key when that entry is present. defaultValue and deserializer
 * are supplied to the base class for the first step, and serialize writes nothing.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PushNotificationNodeSerializer :
    AbstractNodeSerializer<DefaultPushNotificationFeatureConfig, PushNotificationFeatureConfig>() {

    companion object {
        const val KEY_SERVER_URL = "serverURL"
        const val KEY_VARIANT_ID: String = "variantID"
        const val KEY_VARIANT_SECRET: String = "variantSecret"
        const val KEY_DEV_VARIANT_ID: String = "devVariantID"
        const val KEY_DEV_VARIANT_SECRET: String = "devVariantSecret"
    }

    override val defaultValue: DefaultPushNotificationFeatureConfig = DefaultPushNotificationFeatureConfig()


    override val deserializer: KSerializer<DefaultPushNotificationFeatureConfig> =
        DefaultPushNotificationFeatureConfig.serializer()

    override fun deserialize(decoder: Decoder): PushNotificationFeatureConfig {
        val parsed = super.deserialize(decoder)

        // Values from the platform node take precedence over the parsed ones
        val serverURL = getPlatformNode()?.get(KEY_SERVER_URL)?.decodeContent<String?>() ?: parsed.serverURL
        val variantID = getPlatformNode()?.get(KEY_VARIANT_ID)?.decodeContent<String?>() ?: parsed.variantID
        val variantSecret = getPlatformNode()?.get(KEY_VARIANT_SECRET)?.decodeContent<String?>() ?: parsed.variantSecret
        val devVariantID = getPlatformNode()?.get(KEY_DEV_VARIANT_ID)?.decodeContent<String?>() ?: parsed.devVariantID
        val devVariantSecret = getPlatformNode()?.get(KEY_DEV_VARIANT_SECRET)?.decodeContent<String?>() ?: parsed.devVariantSecret

        // The arguments are positional and all are String, so they must stay in constructor order
        // or the values would silently swap.
        return PlatformPushNotificationFeatureConfig(serverURL, variantID, variantSecret, devVariantID, devVariantSecret)
    }

    // Read-only config; nothing is written
    override fun serialize(encoder: Encoder, value: PushNotificationFeatureConfig) {
    }
}
