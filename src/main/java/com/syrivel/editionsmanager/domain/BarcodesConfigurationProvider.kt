/*
 * Builds the barcode scanner configuration from the edition package resources and Android string
 * and boolean resources, overriding the base provider's legacy assembly hook. The Android context
 * is not stored: it is fetched from Koin each time the property is read, so Koin must have a
 * Context available before assembleLegacyConfig runs. The resulting config declares two accepted
 * formats and an ordered list of scanner handlers.
 */
package com.syrivel.editionsmanager.domain

import android.content.Context

import com.syrivel.editionsmanager.R
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.nomad.shared.core.configuration.deserializers.BarcodesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultBarcodesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformBarcodesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Fournisseur de données pour le scanner de QR-Codes depuis les ressources XML legacy.
 * /!\ La classe doit implémenter [KoinComponent] pour obtenir l'instance du contexte
 */
class BarcodesConfigurationProvider :
    BaseConfigurationProvider<BarcodesFeatureConfig>(DefaultBarcodesFeatureConfig()),
    KoinComponent {

    // Résolu via Koin à chaque accès
    private val context: Context
        get() = get<Context>()

    /**
     * Scanner entries keep their insertion order: save to user data, attendee info, the optional
     * URL override, backend URL, then the generic URL, which needs no login.
     */
    override suspend fun assembleLegacyConfig(): BarcodesFeatureConfig {
        // `with` makes the edition resources instance the receiver, so names such as
        // isQrScannerOverrideEnabled resolve on it. Inside buildList the innermost receiver is the
        // list, and `this@with` names the outer resources receiver explicitly for the validation
        // regex.
        return with(EditionPackageResources.instance) {
            PlatformBarcodesFeatureConfig(
                barcodeFormats = listOf("qr", "code128"),
                barcodeScannerConfigurations = buildList {
                    add(
                        ScannerConfiguration.SaveToUserData(
                            requiresUserToBeLogged = true,
                            handler = "SaveToUserData",
                        )
                    )
                    // Each read of `context` resolves it again through Koin, so this entry makes
                    // two lookups: one for the web service hostname and one for the rep-scanning
                    // flag.
                    add(
                        ScannerConfiguration.AttendeeInfo(
                            requiresUserToBeLogged = true,
                            handler = "AttendeeInfo",
                            qrCodeWebServiceHostname = context.resources.getString(R.string.qrcode_scan_url),
                            badgeRegex = this@with.qrCodeValidationRegex,
                            allowRepScanning = context.resources.getBoolean(R.bool.allowRepScanning),
                        )
                    )
                    // When the override flag is false, this entry is skipped and the list holds
                    // four entries instead of five. The override URL and parameter names are read
                    // only when the flag is true.
                    if (isQrScannerOverrideEnabled) {
                        add(
                            ScannerConfiguration.OpenUrlByAppendingData(
                                requiresUserToBeLogged = true,
                                handler = "OpenUrlByAppendingData",
                                destinationUrl = qrScannerOverrideUrl,
                                qrParamName = qrScannerOverrideDataParameter,
                                loginParamName = qrScannerOverrideLoginParameter,
                            )
                        )
                    }
                    add(
                        ScannerConfiguration.BackendUrl(
                            requiresUserToBeLogged = true,
                            handler = "BackendUrl"
                        )
                    )
                    // This is the only entry whose requiresUserToBeLogged is false, and it is
                    // always added last.
                    add(
                        ScannerConfiguration.GenericUrl(
                            requiresUserToBeLogged = false,
                            handler = "GenericUrl"
                        )
                    )
                }
            )
        }
    }
}
