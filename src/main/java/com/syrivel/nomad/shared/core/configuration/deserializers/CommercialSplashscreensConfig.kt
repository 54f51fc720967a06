/*
 * Serializable splashscreen settings. Every field has a default, so JSON keys that are left out
 * decode to these values.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class CommercialSplashscreensConfig(
    val randomized: Boolean = false,
    val backgroundDelayBeforeShowingAgain: Int = 120,
    val splashscreens: List<Splashscreen> = emptyList()
)
