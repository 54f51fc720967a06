/*
 * Concrete UI values config holding the global search page size and an image-search flag.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

data class PlatformUiValuesFeatureConfig(
    override val globalSearchResultsPageSize: Int,
    override val useImageForLocationSearch: Boolean
) : UiValuesFeatureConfig()
