/*
 * Supplies default barcode settings (QR and Code 128 formats, plus one GenericUrl scanner
 * configuration) as a serializable BarcodesFeatureConfig that is also a DefaultConfig.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional and fills in
 * the default when the input omits it.
 */
@Serializable
data class DefaultBarcodesFeatureConfig(
    override val barcodeFormats: List<String> = listOf("qr", "code128"),
    override val barcodeScannerConfigurations: List<ScannerConfiguration> = listOf(
        ScannerConfiguration.GenericUrl(false, "GenericUrl"),
    ),
) : BarcodesFeatureConfig(), DefaultConfig
