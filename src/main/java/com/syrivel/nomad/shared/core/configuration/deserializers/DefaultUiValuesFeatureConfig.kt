/*
 * Serializable UI settings whose defaults are ten global search results per page and no image for
 * location search.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class DefaultUiValuesFeatureConfig(
    override val globalSearchResultsPageSize: Int = 10,
    override val useImageForLocationSearch: Boolean = false
) : UiValuesFeatureConfig(), DefaultConfig
