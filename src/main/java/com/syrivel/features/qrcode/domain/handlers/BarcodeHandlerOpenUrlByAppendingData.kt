/*
 * Claims well-formed web URLs but does not open them directly. Instead it opens an override URL
 * from the edition resources in an authenticated web view, adding the logged-in user's login name
 * and the scanned code as query parameters.
 */
package com.syrivel.features.qrcode.domain.handlers

import android.content.Context
import android.util.Patterns
import android.webkit.URLUtil
import androidx.core.net.toUri
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL

class BarcodeHandlerOpenUrlByAppendingData(
    context: Context,
    scannerConfiguration: ScannerConfiguration.OpenUrlByAppendingData
) : BarcodeHandler(context, true, scannerConfiguration) {

    override fun canProcessValue(qrCode: String): Boolean {
        var result: Boolean
        try {
            URL(qrCode)
            result = URLUtil.isValidUrl(qrCode) && Patterns.WEB_URL.matcher(qrCode).matches()
        } catch (e: MalformedURLException) {
            result = false
        }
        return result
    }

    override fun processValue(qrCode: String): QRCodeState {
        // The override URL, the login parameter name and the data parameter name must all be
        // non-empty. If any is empty, only an error is logged, and WAITING_PROCESS is still
        // returned.
        if (EditionPackageResources.instance.qrScannerOverrideUrl.isNotEmpty() &&
            EditionPackageResources.instance.qrScannerOverrideLoginParameter.isNotEmpty() &&
            EditionPackageResources.instance.qrScannerOverrideDataParameter.isNotEmpty()
        ) {
            val url = EditionPackageResources.instance.qrScannerOverrideUrl
            val overridenUrl = url.toUri()
                .buildUpon()
                .appendQueryParameter(
                    EditionPackageResources.instance.qrScannerOverrideLoginParameter,
                    UserLocalDataSource.getLoggedUserLoginName()
                )
                .appendQueryParameter(
                    EditionPackageResources.instance.qrScannerOverrideDataParameter,
                    qrCode
                )
                .build()
                .toString()

            context.startActivity(
                NavigationIntentFactory.buildOpenWebViewAuthenticationIntent(context, overridenUrl)
            )
        } else {
            Timber.e("Cannot override scanner, missing configurations")
        }
        return QRCodeState.WAITING_PROCESS
    }
}
