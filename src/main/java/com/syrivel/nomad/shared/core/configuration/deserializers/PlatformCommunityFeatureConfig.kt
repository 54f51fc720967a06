/*
 * Immutable holder that overrides seven string properties of CommunityFeatureConfig, all set
 * through the constructor.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

/**
 * Being a data class, it compares all seven strings for equality, so two instances are equal only
 * when every value matches.
 */
data class PlatformCommunityFeatureConfig(
    // Specific PlatformCommunityFeatureConfig properties
    override val baseUrlAggregator: String,
    override val baseUrlCommunityFileServer: String,
    override val baseUrlChat: String,
    override val baseUrlWssChat: String,
    override val oauthRegisterUrl: String,
    override val communityCode: String,
    override val baseUrlVimeo: String
) : CommunityFeatureConfig()
