/*
 * Serializable ads settings with fallback values: fields missing from decoded input keep these
 * defaults, so full-page ads are not forced.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class DefaultAdsFeatureConfig(
    override val forceFullPageAdsDisplay: Boolean = false,
    override val commercialSplashscreensConfig: CommercialSplashscreensConfig = CommercialSplashscreensConfig()
): AdsFeatureConfig(), DefaultConfig
