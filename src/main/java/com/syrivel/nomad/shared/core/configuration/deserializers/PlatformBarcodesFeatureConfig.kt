/*
 * Immutable holder that supplies the barcode format names and scanner configurations that
 * BarcodesFeatureConfig declares.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

data class PlatformBarcodesFeatureConfig(
    override val barcodeFormats: List<String>,
    override val barcodeScannerConfigurations: List<ScannerConfiguration>
) : BarcodesFeatureConfig()
