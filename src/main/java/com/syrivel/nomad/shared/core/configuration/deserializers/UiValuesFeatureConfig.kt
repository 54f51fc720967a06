/*
 * Declares the UI values feature config, which is decoded through UiValuesNodeSerializer and
 * exposes a page size and an image flag.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable(with = UiValuesNodeSerializer::class)
abstract class UiValuesFeatureConfig : FeatureConfig {
    abstract val globalSearchResultsPageSize: Int
    abstract val useImageForLocationSearch: Boolean
}
