/*
 * Holds default push notification settings as a serializable data class; every constructor
 * parameter has a default, so a decoded object can leave out any key.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class DefaultPushNotificationFeatureConfig(
    override val serverURL: String = "https://push.example:8443/ag-push",
    override val variantID: String = "",
    override val variantSecret: String = "",
    override val devVariantID: String = "",
    override val devVariantSecret: String = ""
) : PushNotificationFeatureConfig(), DefaultConfig
