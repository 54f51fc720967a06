/*
 * Deprecated ActivTouch config that holds the two base URLs for the platform.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

@Deprecated("Replaced by PlatformNomadFeatureConfig")
internal data class PlatformActivTouchFeatureConfig(
    override val baseUrlEditionWebservices: String,
    override val baseUrlReco: String
) : ActivTouchFeatureConfig()
