/*
 * Claims codes that fully match the configured badge regex and hands them to
 * AttendeeInfoRepository together with the configured web service host. A logged-in exhibitor is
 * refused with a toast unless rep scanning is allowed.
 */
package com.syrivel.features.qrcode.domain.handlers

import android.content.Context
import android.widget.Toast
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.qrcode.domain.repositories.AttendeeInfoRepository
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import com.syrivel.sharedpreferences.repository.LoginPreferences

class BarcodeHandlerAttendeeInfo(context: Context, scannerConfiguration: ScannerConfiguration.AttendeeInfo) :
    BarcodeHandler(context, true, scannerConfiguration) {

    private val qrCodeHostname = scannerConfiguration.qrCodeWebServiceHostname
    private val badgeRegex = scannerConfiguration.badgeRegex
    private val allowRepScanning = scannerConfiguration.allowRepScanning

    /**
     * An empty regex makes this handler never match, so codes fall through to later handlers.
     * Regex.matches needs the whole code to match, and the pattern is compiled on every call, so
     * an invalid pattern throws here.
     */
    override fun canProcessValue(qrCode: String): Boolean =
        badgeRegex.isNotEmpty() && Regex(badgeRegex).matches(qrCode)

    override fun processValue(qrCode: String): QRCodeState {
        if (LoginPreferences.isLoggedUserAnExhibitor() && !allowRepScanning) {
                StackManager.currentActivity?.showToast(LocalizableResourceUtils.getLocalizedString("scan_not_permitted_message"), Toast.LENGTH_LONG)
        } else {
            AttendeeInfoRepository.process(context, qrCode, qrCodeHostname)
        }
        // WAITING_PROCESS is returned even when the scan was refused and nothing was queued.
        return QRCodeState.WAITING_PROCESS
    }
}
