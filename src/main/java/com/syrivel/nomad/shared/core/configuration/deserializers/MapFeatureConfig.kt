/*
 * Abstract contract for map settings. Decoding any value of this type goes through
 * MapNodeSerializer, which builds a PlatformMapFeatureConfig from platform overrides and shared
 * values.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable(MapNodeSerializer::class)
abstract class MapFeatureConfig : FeatureConfig {
    abstract val backgroundImagePrefix: String
    abstract val shouldDrawBooths: Boolean
    abstract val boothNameRotateEnabled: Boolean
    abstract val rotationEnabled: Boolean
    abstract val peopleFinder: PeopleFinderConfig
}
