/*
 * Decodes barcode settings by taking the common values from the inherited node deserializer. Each
 * list is then replaced by the platform node's entry when that entry is present and not null. The
 * two lists are resolved separately, and a platform list replaces the common one whole rather than
 * merging with it.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

class BarcodesNodeSerializer: AbstractNodeSerializer<DefaultBarcodesFeatureConfig, BarcodesFeatureConfig>() {

    override val deserializer = DefaultBarcodesFeatureConfig.serializer()
    override val defaultValue = DefaultBarcodesFeatureConfig()

    override fun deserialize(decoder: Decoder): BarcodesFeatureConfig {
        val defaultBarcodesFeatureConfig = super.deserialize(decoder)
        // Values from the platform node win; missing or null entries fall back to the common config
        return PlatformBarcodesFeatureConfig(
            barcodeFormats = platformNode?.let {
                it[KEY_BARCODE_FORMATS]?.let { element -> Json { ignoreUnknownKeys = true }.decodeFromJsonElement<List<String>?>(element) }
            }?: defaultBarcodesFeatureConfig.barcodeFormats,

            barcodeScannerConfigurations = platformNode?.let {
                // With ignoreUnknownKeys, scanner configuration objects may carry fields that
                // ScannerConfiguration does not declare. An empty platform list is kept as empty
                // and is not replaced by the common list.
                it[KEY_SCANNER_CONFIGURATIONS]?.let { element -> Json { ignoreUnknownKeys = true }.decodeFromJsonElement<List<ScannerConfiguration>?>(element) }
            }?: defaultBarcodesFeatureConfig.barcodeScannerConfigurations,
        )
    }

    override fun serialize(encoder: Encoder, value: BarcodesFeatureConfig) {
    }

    companion object {
        const val KEY_BARCODE_FORMATS = "barcodeFormats"
        const val KEY_SCANNER_CONFIGURATIONS = "barcodeScannerConfigurations"
    }

}
