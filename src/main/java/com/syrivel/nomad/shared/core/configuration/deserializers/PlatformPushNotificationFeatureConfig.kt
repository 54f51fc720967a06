/*
 * Concrete push notification config returned by PushNotificationNodeSerializer, holding five
 * non-null strings merged from the platform node and the parsed values.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

data class PlatformPushNotificationFeatureConfig(
    override val serverURL: String,
    override val variantID: String,
    override val variantSecret: String,
    override val devVariantID: String,
    override val devVariantSecret: String
): PushNotificationFeatureConfig()
