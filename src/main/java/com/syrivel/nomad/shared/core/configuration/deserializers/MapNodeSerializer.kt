/*
 * Decodes map settings in two passes. The inherited deserialize first yields a base config. Then
 * each of the five fields is looked up in platformNode, and a present, non-null value replaces the
 * base value. The result is always a PlatformMapFeatureConfig, and encoding writes nothing.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class MapNodeSerializer : AbstractNodeSerializer<DefaultMapFeatureConfig, MapFeatureConfig>() {
    /**
     * All-default instance that is handed to the base serializer alongside the deserializer.
     */
    override val defaultValue: DefaultMapFeatureConfig = DefaultMapFeatureConfig()

    override val deserializer: KSerializer<DefaultMapFeatureConfig> = DefaultMapFeatureConfig.serializer()

    // Values present in the platform node take precedence over the shared configuration
    override fun deserialize(decoder: Decoder): MapFeatureConfig {
        val config = super.deserialize(decoder)
        // A null platformNode or a missing key makes the lookup return null, so the value from the
        // base config is kept.
        val backgroundImagePrefix = platformNode.decodePlatformValue<String>(KEY_BACKGROUND_IMAGE_PREFIX)
            ?: config.backgroundImagePrefix
        // A key set to JSON null decodes to null through the nullable type and falls back too; for
        // example, {"shouldDrawBooths": null} keeps config.shouldDrawBooths.
        val shouldDrawBooths = platformNode.decodePlatformValue<Boolean>(KEY_SHOULD_DRAW_BOOTHS)
            ?: config.shouldDrawBooths
        val boothNameRotateEnabled = platformNode.decodePlatformValue<Boolean>(KEY_BOOTHNAME_ROTATE_ENABLED)
            ?: config.boothNameRotateEnabled
        val rotationEnabled = platformNode.decodePlatformValue<Boolean>(KEY_MAP_ROTATION_ENABLED)
            ?: config.rotationEnabled
        // The platform object replaces the whole shared PeopleFinderConfig; its fields are not
        // merged one by one.
        val peopleFinder = platformNode.decodePlatformValue<PeopleFinderConfig>(KEY_MAP_PEOPLEFINDER)
            ?: config.peopleFinder
        // This is built even when nothing is overridden, so callers never receive the base config
        // instance itself.
        return PlatformMapFeatureConfig(
            backgroundImagePrefix,
            shouldDrawBooths,
            boothNameRotateEnabled,
            rotationEnabled,
            peopleFinder
        )
    }

    // Serialization is not supported; nothing is written
    override fun serialize(encoder: Encoder, value: MapFeatureConfig) {
    }

    companion object {
        /**
         * Each key equals the name of the property it overrides.
         */
        const val KEY_BACKGROUND_IMAGE_PREFIX = "backgroundImagePrefix"
        const val KEY_SHOULD_DRAW_BOOTHS = "shouldDrawBooths"
        const val KEY_BOOTHNAME_ROTATE_ENABLED = "boothNameRotateEnabled"
        const val KEY_MAP_ROTATION_ENABLED = "rotationEnabled"
        const val KEY_MAP_PEOPLEFINDER = "peopleFinder"
    }
}

// Decodes the value stored under the given key, or null when the node or the key is absent
private inline fun <reified T> JsonObject?.decodePlatformValue(key: String): T? =
    this?.get(key)?.let { element ->
        Json { ignoreUnknownKeys = true }.decodeFromJsonElement<T?>(element)
    }
