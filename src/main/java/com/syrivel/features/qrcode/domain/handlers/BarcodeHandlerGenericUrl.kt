/*
 * Catch-all handler. canProcessValue accepts every code, so this handler takes anything that
 * earlier configured entries do not claim, and the manager also uses it as its fallback.
 * processValue broadcasts a smart action when the code parses as one; otherwise it tries to open
 * the code as a link through a chooser. Every outcome, including failure toasts, returns
 * STATE_READY.
 */
package com.syrivel.features.qrcode.domain.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.syrivel.android.core.utils.StringUtils
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.qrcode.domain.repositories.AttendeeInfoRepository
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import com.syrivel.nomad.shared.core.smartaction.ActionParserImpl
import timber.log.Timber

class BarcodeHandlerGenericUrl(context: Context, scannerConfiguration: ScannerConfiguration.GenericUrl) :
        BarcodeHandler(context, true, scannerConfiguration) {
    override fun canProcessValue(qrCode: String): Boolean {
        return true
    }

    override fun processValue(qrCode: String): QRCodeState {
        // A code is a smart action when it names a known action. The broadcast is built from a
        // second parse done by AttendeeInfoRepository.
        val smartAction = ActionParserImpl().parse(qrCode).getOrNull()?.name
        when {
            smartAction != null -> {
                // The intent is sent as a broadcast, so navigation happens in whatever receives
                // it, not in this handler.
                context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(AttendeeInfoRepository.parseQrCodeToSmartAction(qrCode)));
            }
            else -> {
                Timber.w("Cannot create smartaction from QRCode $qrCode. trying to open web")

                // resolveUriToOpen runs twice, once for this check and again to build the intent;
                // both calls give the same Uri for the same input.
                if (resolveUriToOpen(qrCode) != null) {
                    // A failure to start the chooser, such as a Uri no app can handle, is logged
                    // and shown as the qr_invalid toast instead of propagating to the manager.
                    try {
                        context.startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_VIEW, resolveUriToOpen(qrCode)),
                                LocalizableResourceUtils.getLocalizedString("choose")
                            )
                        )
                    } catch (e: Throwable) {
                        Timber.e(e)
                        StackManager.currentActivity?.showToast(
                            LocalizableResourceUtils.getLocalizedString("qr_invalid"),
                            Toast.LENGTH_SHORT
                        )
                    }
                } else {
                    StackManager.currentActivity?.showToast(
                            "The scanned QR code is not handled in this section",
                            Toast.LENGTH_SHORT
                    )
                }
            }
        }
        return QRCodeState.STATE_READY
    }

    // Codes without a scheme are opened as https links
    private fun resolveUriToOpen(url: String): Uri? {
        if (StringUtils.isNullOrEmpty(Uri.parse(url).scheme)) {
            return Uri.parse("https://$url")
        }
        return Uri.parse(url)
    }
}
