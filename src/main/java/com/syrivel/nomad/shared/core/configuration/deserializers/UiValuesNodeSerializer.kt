/*
 * Decodes the UI values config in two steps. It first decodes through the base node serializer,
 * then overlays per-key values from the platform node and wraps the result as
 * PlatformUiValuesFeatureConfig. Encoding writes nothing, so the serializer only works in the
 * decoding direction.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class UiValuesNodeSerializer : AbstractNodeSerializer<DefaultUiValuesFeatureConfig, UiValuesFeatureConfig>() {

    override val defaultValue: DefaultUiValuesFeatureConfig = DefaultUiValuesFeatureConfig()

    override val deserializer: KSerializer<DefaultUiValuesFeatureConfig> = DefaultUiValuesFeatureConfig.serializer()

    override fun deserialize(decoder: Decoder): UiValuesFeatureConfig {
        val default = super.deserialize(decoder)

        // Platform node values override the ones decoded from the default config
        val globalSearchResultsPageSize = getPlatformNode()?.get(KEY_GLOBALSEARCH_RESULTS_PAGE_SIZE)
            ?.decodeContent<Int?>()
            ?: default.globalSearchResultsPageSize

        // Each key falls back on its own. If the platform node, the key or its decoded value is
        // null, the base value is kept. For example, a node holding only the page size still takes
        // the image flag from the default.
        val useImageForLocationSearch = getPlatformNode()?.get(KEY_USE_IMAGE_FOR_LOCATION_SEARCH)
            ?.decodeContent<Boolean?>()
            ?: default.useImageForLocationSearch

        return PlatformUiValuesFeatureConfig(
            globalSearchResultsPageSize = globalSearchResultsPageSize,
            useImageForLocationSearch = useImageForLocationSearch,
        )
    }

    override fun serialize(encoder: Encoder, value: UiValuesFeatureConfig) {
        // Nothing is written for this config
    }

    companion object {
        const val KEY_GLOBALSEARCH_RESULTS_PAGE_SIZE = "globalSearchResultsPageSize"
        const val KEY_USE_IMAGE_FOR_LOCATION_SEARCH = "useImageForLocationSearch"
    }
}
