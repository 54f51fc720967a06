/*
 * Immutable holder that overrides five MapFeatureConfig properties: a string prefix, three Boolean
 * flags and a PeopleFinderConfig.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

data class PlatformMapFeatureConfig(
    // Specific PlatformMapFeatureConfig properties
    override val backgroundImagePrefix: String,
    override val shouldDrawBooths: Boolean,
    override val boothNameRotateEnabled: Boolean,
    override val rotationEnabled: Boolean,
    override val peopleFinder: PeopleFinderConfig
) : MapFeatureConfig()
