/*
 * Deprecated serializer that builds an ActivTouchFeatureConfig in two steps. First the inherited
 * deserialize decodes the input into a DefaultActivTouchFeatureConfig. Then each base URL is
 * replaced by the string found under its key in platformNode. The result is always a
 * PlatformActivTouchFeatureConfig.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

@Deprecated("Replaced by NomadNodeSerializer")
class ActivTouchNodeSerializer :
    AbstractNodeSerializer<DefaultActivTouchFeatureConfig, ActivTouchFeatureConfig>() {

    companion object {
        const val KEY_BASE_URL_EDITION_WEBSERVICES = "base_url_edition_webservices"
        const val KEY_BASE_URL_RECO = "base_url_reco"
    }

    override val defaultValue = DefaultActivTouchFeatureConfig()

    override val deserializer = DefaultActivTouchFeatureConfig.serializer()

    override fun deserialize(decoder: Decoder): ActivTouchFeatureConfig {
        // This runs before platformNode is read, and its result supplies the fallback value for
        // each field.
        val decodedInput = super.deserialize(decoder)
        // A field takes the platform value only when platformNode, the key's element and the
        // decoded string are all non-null. A missing key or a JSON null falls back to
        // decodedInput.
        return PlatformActivTouchFeatureConfig(
            baseUrlEditionWebservices = platformNode?.get(KEY_BASE_URL_EDITION_WEBSERVICES)
                ?.run {
                    Json { ignoreUnknownKeys = true }
                        .decodeFromJsonElement(String.serializer().nullable, this)
                }
                ?: decodedInput.baseUrlEditionWebservices,
            baseUrlReco = platformNode?.get(KEY_BASE_URL_RECO)
                ?.run {
                    Json { ignoreUnknownKeys = true }
                        .decodeFromJsonElement(String.serializer().nullable, this)
                }
                ?: decodedInput.baseUrlReco
        )
    }

    // Encoding is intentionally a no-op.
    override fun serialize(encoder: Encoder, value: ActivTouchFeatureConfig) {

    }
}
