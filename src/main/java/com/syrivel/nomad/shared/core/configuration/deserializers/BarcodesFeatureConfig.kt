/*
 * Barcode settings contract whose decoding is routed through BarcodesNodeSerializer, giving format
 * names and scanner configurations.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable(with = BarcodesNodeSerializer::class)
abstract class BarcodesFeatureConfig: FeatureConfig {

    abstract val barcodeFormats: List<String>
    abstract val barcodeScannerConfigurations: List<ScannerConfiguration>

}
