/*
 * Claims landing QR links and schedules a campaign upload task that carries the code, the user id
 * and the locale. It returns the same WAITING_PROCESS instance on every call.
 */
package com.syrivel.features.qrcode.domain.handlers

import android.content.Context
import com.syrivel.features.qrcode.data.old.CampaignUploadTaskStrategy
import com.syrivel.features.qrcode.data.old.task.RemoteTaskFactory
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import com.syrivel.sharedpreferences.data.LocalePreferences
import com.syrivel.sharedpreferences.repository.LoginPreferences

class BarcodeHandlerBackendUrl(
    context: Context,
    scannerConfiguration: ScannerConfiguration.BackendUrl
) : BarcodeHandler(context, true, scannerConfiguration) {

    private val waitingProcess: QRCodeState = QRCodeState(QRCodeState.State.WAITING_PROCESS)
    private val landingQr = ".*/landing/qr/[a-zA-Z0-9_-]+/[0-9]+.*"

    override fun canProcessValue(qrCode: String): Boolean {
        return Regex(landingQr).matches(qrCode)
    }

    override fun processValue(qrCode: String): QRCodeState {
        val strategyScheduler = RemoteTaskFactory(context)
        strategyScheduler.createUploadNewCampaignTask().execute(
            CampaignUploadTaskStrategy(context, qrCode, LoginPreferences.userId, LocalePreferences.userLocale))
        return waitingProcess
    }
}
