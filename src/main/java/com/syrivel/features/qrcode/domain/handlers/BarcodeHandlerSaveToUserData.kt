/*
 * Looks up a scanned code in the current edition's show data, records a QR scan history entry for
 * the matching row and broadcasts that row's smart action. canProcessValue and process each run
 * the same parameterised query, so one scan runs it twice. Exhibitor users get a refusal toast
 * unless the allowRepScanning resource is true. A missing cursor or an empty result ends in an
 * error toast.
 */
package com.syrivel.features.qrcode.domain.handlers

import android.content.Context
import android.widget.Toast
import com.syrivel.android.R
import com.syrivel.domain.entity.userdata.QrScanHistory
import com.syrivel.domain.entity.userdata.annotation.DataField
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.qrcode.presentation.model.QRCodeState
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import com.syrivel.infrastructure.android.dataprovider.query.UserDataQuery
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.nomad.shared.core.configuration.deserializers.ScannerConfiguration
import com.syrivel.sharedpreferences.repository.LoginPreferences
import java.util.Date

class BarcodeHandlerSaveToUserData(
    context: Context,
    scannerConfiguration: ScannerConfiguration.SaveToUserData
) : BarcodeHandler(context, true, scannerConfiguration) {

    /**
     * If the query returns a null cursor, the left side is null, which is not equal to 0, so the
     * code is accepted and process then shows the scan error.
     */
    override fun canProcessValue(qrCode: String): Boolean =
        getBarcodeDataCursor(qrCode)?.use { it.count } != 0

    override fun processValue(qrCode: String): QRCodeState {
        // STATE_READY is returned whatever happened; refusals and failures are reported only
        // through toasts.
        process(context, qrCode)
        return QRCodeState.STATE_READY
    }

    fun process(context: Context, qrCode: String) {
        // A refused exhibitor gets only the toast: nothing is stored and no smart action is
        // broadcast.
        if (LoginPreferences.isLoggedUserAnExhibitor() &&
            !context.resources.getBoolean(R.bool.allowRepScanning)
        ) {
            Toast.makeText(
                context,
                LocalizableResourceUtils.getLocalizedString("scan_not_permitted_message"),
                Toast.LENGTH_LONG
            ).show()
        } else {
            getBarcodeDataCursor(qrCode)?.use {
                // Only the first matching row is used when the code matches several.
                if (it.moveToFirst()) {
                    val targetId = it.getString(it.getColumnIndex("targetid"))
                    val smartAction = it.getString(it.getColumnIndex("smartaction_after_scan"))
                    // The target id is parsed with toInt, so a non-numeric value throws here,
                    // before anything is stored.
                    add(context, QrScanHistory(Date(), "qr_code", targetId.toInt()))
                    context.sendBroadcast(
                        NavigationIntentFactory.newSmartActionIntent(
                            smartAction
                        )
                    )
                } else {
                    // This covers an empty cursor; the elvis below covers a null cursor.
                    displayScanError(context)
                }
            } ?: displayScanError(context)
        }
    }

    /**
     * The scanned code is bound to :qrc_data, and a new cursor is built on every call.
     */
    private fun getBarcodeDataCursor(qrCode: String) = CurrentEditionQueryFactory
        .buildShowDataQuery(R.string.scan_qr_code_select)
        .addStringParam(":qrc_data", qrCode)
        .execForCursor()

    private fun displayScanError(context: Context) {
        Toast.makeText(
            context,
            LocalizableResourceUtils.getLocalizedString("error_scan_cannot_be_completed"),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Matches existing entries on class, group, target type and target id, and the result strategy
     * then stores the entry.
     */
    private fun add(context: Context, data: QrScanHistory) {
        UserDataQuery.newQuery(context)
            .forClass(data.classType)
            .andGroupName(data.groupType)
            .filter(DataField.ColumnType.TARGET_TYPE, data.targetType.value)
            .filter(DataField.ColumnType.TARGET_ID, data.targetId)
            .execute(getUserDataResultStrategy(data)) { QrScanHistory() }
    }

    /**
     * Both outcomes insert, so each scan adds a new history row, even if a row for the same target
     * already exists.
     */
    private fun getUserDataResultStrategy(data: QrScanHistory) =
        object : UserDataProvider.ResultStrategy<QrScanHistory> {
            override fun onSuccess(entity: QrScanHistory) {
                UserDataProvider.insert(data)
            }

            override fun onFail() {
                UserDataProvider.insert(data)
            }
        }
}
