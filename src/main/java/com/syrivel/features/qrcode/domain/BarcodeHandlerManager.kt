/*
 * Routes one scanned code string to a single handler and returns the QRCodeState that results. On
 * each call the handler list is rebuilt from the barcode configuration, and the first handler
 * whose canProcessValue accepts the code is chosen, with a generic URL handler as the last resort.
 * handle then checks the chosen handler's connectivity and login flags, in that order, before
 * letting it process the code. Statistics are recorded only when processing actually runs.
 */
package com.syrivel.features.qrcode.domain

import android.content.Context
import android.widget.Toast
import com.syrivel.atouch.domain.login.LoginListener
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.atouch.plugin.login.LoginComponent
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.qrcode.domain.handlers.BarcodeHandler
import com.syrivel.features.qrcode.domain.handlers.BarcodeHandlerAttendeeInfo
import com.syrivel.features.qrcode.domain.handlers.BarcodeHandlerBackendUrl
import com.syrivel.features.qrcode.domain.handlers.BarcodeHandlerGenericUrl
import com.syrivel.features.qrcode.domain.handlers.BarcodeHandlerOpenUrlByAppendingData
import com.syrivel.features.qrcode.domain.handlers.BarcodeHandlerSaveToUserData
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.network.util.NetworkUtil
import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.events.QRCodeScanEvent
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository

object BarcodeHandlerManager {

    /**
     * Handlers are rebuilt from the current barcode configuration on every scan, in configuration
     * order, so that order decides which handler wins when several accept a code.
     */
    private fun getImplementations(context: Context): List<BarcodeHandler> =
        ConfigurationRepository.getBarcodesConfigurationProvider().currentConfig
            .barcodeScannerConfigurations.map {
                // The when is the lambda's value and has no else branch, so these five cases must
                // cover every ScannerConfiguration subtype; a new subtype will not compile until
                // it is mapped here.
                when (it) {
                    is ScannerConfiguration.AttendeeInfo -> BarcodeHandlerAttendeeInfo(context, it)
                    is ScannerConfiguration.GenericUrl -> BarcodeHandlerGenericUrl(context, it)
                    is ScannerConfiguration.SaveToUserData -> BarcodeHandlerSaveToUserData(context, it)
                    is ScannerConfiguration.OpenUrlByAppendingData -> BarcodeHandlerOpenUrlByAppendingData(
                        context,
                        it
                    )
                    is ScannerConfiguration.BackendUrl -> BarcodeHandlerBackendUrl(context, it)
                }
            }

    // Falls back to a generic URL handler when no configured handler accepts the code
    private fun getEligibleScanners(context: Context, qrCode: String): BarcodeHandler =
        getImplementations(context)
            .firstOrNull { it.canProcessValue(qrCode) }
            ?: BarcodeHandlerGenericUrl(context, ScannerConfiguration.GenericUrl(false, "GenericUrl"))


    /**
     * Only the first failing check applies. For example, a handler that needs both network and
     * login, scanned while offline and logged out, gets only the no-internet toast and
     * STATE_READY, and login is not started. The fallback generic handler also sets
     * requiresConnectivity, so an unmatched code is stopped offline too.
     */
    fun handle(context: Context, qrCode: String): QRCodeState {
        val scanner = getEligibleScanners(context, qrCode)
        val loginProvider = LoginComponent.provider
        return when {
            // The code is dropped here rather than kept; the user has to scan again once online.
            scanner.requiresConnectivity && !NetworkUtil.isNetworkAvailable() -> {
                StackManager.currentActivity?.showToast(
                    LocalizableResourceUtils.getLocalizedString("no_internet_connection_try_again"),
                    Toast.LENGTH_SHORT
                )
                QRCodeState.STATE_READY
            }
            scanner.requiresAuthentication && !loginProvider.isLogged() -> {
                // The empty listener means nothing here reacts when login finishes; the returned
                // state carries the scanned code along with WAITING_LOGGING.
                loginProvider.login(LoginListener.emptyListener)
                QRCodeState(QRCodeState.State.WAITING_LOGGING, qrCode)
            }
            else -> {
                // DO_QR_SCAN is sent before processing, tagged with the current page id. The
                // QRCodeScanEvent is prepared only after processValue returns and uses
                // scanner.toString() as the handler label, so if processValue throws, only the
                // first event exists.
                StatisticRepository.send(
                    StatisticEvents.DO_QR_SCAN,
                    AppState.currentPageId,
                    qrCode
                )
                val result = scanner.processValue(qrCode)
                StatisticRepository.prepareEvent(
                    QRCodeScanEvent(
                        ActionFrom.Custom(qrCode),
                        scanner.toString(),
                        null
                    )
                )
                result
            }
        }
    }

    const val VALID_RESPONSES = "com.syrivel.qr.valid_responses"

}
