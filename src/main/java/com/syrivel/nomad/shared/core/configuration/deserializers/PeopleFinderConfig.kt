/*
 * Serializable pair of a data source URL and a nearest-booth distance.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class PeopleFinderConfig(
    val dataSourceURL: String,
    val distanceToNearestBooth: Float
)
