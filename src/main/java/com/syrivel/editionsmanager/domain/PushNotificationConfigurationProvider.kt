/*
 * Loads push notification settings for the legacy path from a JSON file. It reads `pushServerURL`
 * at the top level and the production and development variant IDs and secrets from an "android"
 * object. Any failure while reading or parsing yields null instead of a config.
 */
package com.syrivel.editionsmanager.domain

import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultPushNotificationFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformPushNotificationFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PushNotificationFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider
import org.json.JSONObject

class PushNotificationConfigurationProvider :
    BaseConfigurationProvider<PushNotificationFeatureConfig>(DefaultPushNotificationFeatureConfig()) {

    override suspend fun assembleLegacyConfig(): PushNotificationFeatureConfig? = try {
        val content = PathUtils.readContent(PUSH_CONFIG_FILE_NAME)
        val jsonObject = JSONObject(content)
        // A missing "android" key or a non-object value throws here, and the catch turns that into
        // null.
        val androidConfig = jsonObject.get("android") as JSONObject

        // `getString` throws a `JSONException` when a key is absent, so all five values must be
        // present for a config to be built.
        val pushServerURL = jsonObject.getString("pushServerURL")
        val variantID = androidConfig.getString("variantID")
        val variantSecret = androidConfig.getString("variantSecret")
        val devVariantID = androidConfig.getString("devVariantID")
        val devVariantSecret = androidConfig.getString("devVariantSecret")

        PlatformPushNotificationFeatureConfig(
            serverURL = pushServerURL,
            variantID = variantID,
            variantSecret = variantSecret,
            devVariantID = devVariantID,
            devVariantSecret = devVariantSecret,
        )
    } catch (e: Exception) {
        // Every exception, including a missing file, becomes null and is not logged.
        null
    }

    companion object {
        /**
         * Name passed to `PathUtils.readContent`.
         */
        const val PUSH_CONFIG_FILE_NAME = "push-config.json"
    }
}
