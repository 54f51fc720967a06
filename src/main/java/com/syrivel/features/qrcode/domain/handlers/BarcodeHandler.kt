/*
 * Base for scan handlers: canProcessValue decides whether a code belongs to this handler, and
 * processValue acts on it and returns the next state. The manager reads requiresConnectivity and
 * requiresAuthentication before calling processValue.
 */
package com.syrivel.features.qrcode.domain.handlers

import android.content.Context
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration

abstract class BarcodeHandler(
    var context: Context,
    val requiresConnectivity: Boolean = false,
    val scannerConfiguration: ScannerConfiguration
) {
    val requiresAuthentication = scannerConfiguration.requiresUserToBeLogged

    abstract fun canProcessValue(qrCode: String): Boolean
    abstract fun processValue(qrCode: String): QRCodeState
}
