/*
 * Holds deprecated ActivTouch feature defaults as a serializable data class, mapping each property
 * to a snake_case key and using a fixed URL when that key is absent.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Deprecated("Replaced by DefaultNomadFeatureConfig")
@Serializable
data class DefaultActivTouchFeatureConfig(
        @SerialName("base_url_edition_webservices")
        override val baseUrlEditionWebservices: String = "https://webservices.backend.example/web-services/edition",
        @SerialName("base_url_reco")
        override val baseUrlReco: String = "https://reco.backend-alt.example"
) : ActivTouchFeatureConfig(), DefaultConfig
