/*
 * Community service settings whose decoding is routed through CommunityNodeSerializer.
 * Implementations supply the base URLs and the community code, and the endpoint properties are
 * rebuilt from them on every read.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable(with = CommunityNodeSerializer::class)
abstract class CommunityFeatureConfig: FeatureConfig {

    abstract val baseUrlAggregator: String
    abstract val baseUrlCommunityFileServer: String
    abstract val baseUrlChat: String
    abstract val baseUrlWssChat: String
    abstract val communityCode: String
    abstract val oauthRegisterUrl: String
    abstract val baseUrlVimeo: String

    /**
     * Paths are appended to the base as is. A base of host/api gives host/api/graphqlb, and a
     * trailing slash on the base would become a double slash.
     */
    val graphQLEndpoint: String get() = "$baseUrlAggregator/graphqlb"
    val loginEndpoint: String get() = "$baseUrlAggregator/dev/login"
    val guestTokenEndpoint: String get() = "$baseUrlAggregator/guest/token?communityCode=$communityCode"
    val checkServiceEndpoint: String get() = "$oauthRegisterUrl/check"
    val doRegisterEndpoint: String get() = "$oauthRegisterUrl/oauth-provider/sherpa-ajax/do-register-and-login"
}
