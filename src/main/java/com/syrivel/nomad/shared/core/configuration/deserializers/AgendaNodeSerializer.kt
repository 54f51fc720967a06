/*
 * Decodes the agenda feature configuration by reading common values through the inherited node
 * deserializer, then overriding each of its three fields with the matching entry from the
 * inherited platform node when one exists. Each field is resolved on its own, so the platform node
 * can set one key while the others keep their common values.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

class AgendaNodeSerializer : AbstractNodeSerializer<DefaultAgendaFeatureConfig, AgendaFeatureConfig>() {

    override val deserializer = DefaultAgendaFeatureConfig.serializer()
    override val defaultValue = DefaultAgendaFeatureConfig()

    override fun deserialize(decoder: Decoder): AgendaFeatureConfig {
        // The base result supplies the fallback value for every field built below.
        val defaultAgendaFeatureConfig = super.deserialize(decoder)
        // Values from the platform node win; missing or null entries fall back to the common config
        return PlatformAgendaFeatureConfig(
            platformNode?.let {
                // Arguments are positional, so they must stay in the constructor's parameter
                // order. An entry written as JSON null decodes to null and falls back like a
                // missing key. A value of the wrong JSON type makes decoding throw instead of
                // falling back.
                it[KEY_EVENTS_NO_REGISTRATION_WARNING]?.let { element -> Json { ignoreUnknownKeys = true }.decodeFromJsonElement<List<String>?>(element) }
            }?: defaultAgendaFeatureConfig.eventTypesForWhichNotToShowRegistrationWarning,

            platformNode?.let {
                it[KEY_PORTAL_URL]?.let { element -> Json { ignoreUnknownKeys = true }.decodeFromJsonElement<String?>(element) }
            }?: defaultAgendaFeatureConfig.portalUrl,

            platformNode?.let {
                it[KEY_WATERMARK_FILENAME]?.let { element -> Json { ignoreUnknownKeys = true }.decodeFromJsonElement<String?>(element) }
            }?: defaultAgendaFeatureConfig.watermarkFileName
        )
    }

    override fun serialize(encoder: Encoder, value: AgendaFeatureConfig) {
    }

    companion object {
        const val KEY_EVENTS_NO_REGISTRATION_WARNING = "eventTypesForWhichNotToShowRegistrationWarning"
        const val KEY_PORTAL_URL = "portalURL"
        const val KEY_WATERMARK_FILENAME = "watermarkFileName"
    }
}
