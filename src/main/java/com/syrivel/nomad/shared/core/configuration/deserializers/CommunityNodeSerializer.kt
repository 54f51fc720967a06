/*
 * Builds a CommunityFeatureConfig by first decoding a DefaultCommunityFeatureConfig through the
 * base node serializer, then replacing each field with the string stored under its key in the
 * platform node. Serialization writes nothing, so this class only reads configurations.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class CommunityNodeSerializer : AbstractNodeSerializer<DefaultCommunityFeatureConfig, CommunityFeatureConfig>() {

    override val defaultValue: DefaultCommunityFeatureConfig = DefaultCommunityFeatureConfig()

    override val deserializer: KSerializer<DefaultCommunityFeatureConfig> = DefaultCommunityFeatureConfig.serializer()

    /**
     * Encoding is a no-op, so writing a config through this serializer produces no content for it.
     */
    override fun serialize(encoder: Encoder, value: CommunityFeatureConfig) = Unit

    // Values found in the platform node take precedence over the decoded defaults.
    override fun deserialize(decoder: Decoder): CommunityFeatureConfig {
        // This decoded value is the fallback for every field below.
        val value = super.deserialize(decoder)

        // Each field takes the platform node's value under its key; if there is no platform node
        // or that key decodes to null, the decoded value is kept. For example, a platform node
        // holding only base_url_chat changes baseUrlChat and leaves the other six fields as
        // decoded.
        return PlatformCommunityFeatureConfig(
                baseUrlAggregator = getPlatformNode()?.decodeContent<String?>(KEY_BASE_URL_AGGREGATOR) ?: value.baseUrlAggregator,
                baseUrlCommunityFileServer = getPlatformNode()?.decodeContent<String?>(KEY_BASE_URL_COMMUNITY_FILE_SERVER) ?: value.baseUrlCommunityFileServer,
                baseUrlChat = getPlatformNode()?.decodeContent<String?>(KEY_BASE_URL_CHAT) ?: value.baseUrlChat,
                baseUrlWssChat = getPlatformNode()?.decodeContent<String?>(KEY_BASE_URL_WSS_CHAT) ?: value.baseUrlWssChat,
                oauthRegisterUrl = getPlatformNode()?.decodeContent<String?>(KEY_OAUTH_REGISTER_URL) ?: value.oauthRegisterUrl,
                communityCode = getPlatformNode()?.decodeContent<String?>(KEY_COMMUNITY_CODE) ?: value.communityCode,
                baseUrlVimeo = getPlatformNode()?.decodeContent<String?>(KEY_BASE_URL_VIMEO) ?: value.baseUrlVimeo
        )
    }

    companion object {
        const val KEY_BASE_URL_AGGREGATOR = "base_url_aggregator"
        const val KEY_BASE_URL_COMMUNITY_FILE_SERVER = "base_url_community_file_server"
        const val KEY_BASE_URL_CHAT = "base_url_chat"
        const val KEY_BASE_URL_WSS_CHAT = "base_url_wss_chat"
        const val KEY_OAUTH_REGISTER_URL = "oauth_register_url"
        const val KEY_BASE_URL_VIMEO = "base_url_vimeo"
        const val KEY_COMMUNITY_CODE = "communityCode"

    }

}
