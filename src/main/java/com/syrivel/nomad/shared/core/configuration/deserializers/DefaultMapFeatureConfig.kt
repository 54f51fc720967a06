/*
 * Supplies map feature settings with a built-in default for every property, so an instance can be
 * built with no arguments or decoded from partial input.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

/**
 * Since each constructor parameter has a default, kotlinx.serialization treats every field as
 * optional and fills absent ones from these values when decoding.
 */
@Serializable
data class DefaultMapFeatureConfig(
    override val backgroundImagePrefix: String = "floorplan_",
    override val shouldDrawBooths: Boolean = true,
    override val boothNameRotateEnabled: Boolean = false,
    override val rotationEnabled: Boolean = true,
    override val peopleFinder: PeopleFinderConfig = PeopleFinderConfig(
        "https://prod2.service.example/web-services/edition/pplfinder",
        5f
    )
) : MapFeatureConfig(), DefaultConfig {}
