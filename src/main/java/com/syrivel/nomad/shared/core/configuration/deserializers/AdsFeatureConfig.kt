/*
 * Abstract ads settings type deserialized through AdsNodeSerializer, exposing the splashscreen
 * settings and a flag that forces full-page ads.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = AdsNodeSerializer::class)
abstract class AdsFeatureConfig : FeatureConfig {
    abstract val commercialSplashscreensConfig: CommercialSplashscreensConfig
    abstract val forceFullPageAdsDisplay: Boolean
    companion object {
    }
}
