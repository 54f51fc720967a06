/*
 * Declares the push notification settings as abstract properties. The annotation routes decoding
 * through PushNotificationNodeSerializer, which returns a PlatformPushNotificationFeatureConfig.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PushNotificationNodeSerializer::class)
abstract class PushNotificationFeatureConfig : FeatureConfig {
    abstract val serverURL: String
    abstract val variantID: String
    abstract val variantSecret: String
    abstract val devVariantID: String
    abstract val devVariantSecret: String

    companion object {
    }
}
