/*
 * Ads config that holds the full-page ads flag and the commercial splashscreen settings.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

internal data class PlatformAdsFeatureConfig(
    override val forceFullPageAdsDisplay: Boolean,
    override val commercialSplashscreensConfig: CommercialSplashscreensConfig
) : AdsFeatureConfig()
