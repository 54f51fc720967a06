/*
 * Holds a serializable set of community endpoint settings, each with a built-in default, so
 * decoding JSON that leaves a key out falls back to the value given here.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The escaped dollar keeps ${schemaCode} as literal text in the file-server URL rather than
 * interpolating it; communityCode has no SerialName, so its JSON key is its property name.
 */
@Serializable
data class DefaultCommunityFeatureConfig(
    @SerialName("base_url_aggregator") override val baseUrlAggregator: String = "https://aggregator.eventhost.example",
    @SerialName("base_url_community_file_server") override val baseUrlCommunityFileServer: String = "https://\${schemaCode}.prod1.apphost.example",
    @SerialName("base_url_chat") override val baseUrlChat: String = "https://chat.eventhost.example/graphql",
    @SerialName("base_url_wss_chat") override val baseUrlWssChat: String = "wss://chat.eventhost.example/graphql",
    @SerialName("oauth_register_url") override val oauthRegisterUrl: String = "https://accounts.apphost.example",
    override val communityCode: String = "standard",
    @SerialName("base_url_vimeo") override val baseUrlVimeo: String = "https://player.vimeo.com/"
) : CommunityFeatureConfig(), DefaultConfig
