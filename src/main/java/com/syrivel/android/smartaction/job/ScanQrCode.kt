/*
 * Launches the QR code scanner in a new task when the device reports any camera. It passes the
 * accepted scanning features and an "action" extra set to "scan". Without a camera it shows a
 * localized toast and starts nothing.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import com.syrivel.android.R
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.qrcode.presentation.QRCodeActivity

/**
 * Open the QR Code scanner.
 */
class ScanQrCode : SmartActionJob {

    private val qrCodeTargetAction = "scan"

    /**
     * Key and value of the extra sent to QRCodeActivity: the intent carries "action" mapped to
     * "scan".
     */
    private val targetAction = "action"

    override fun execute(context: Context, extras: Bundle) {
        if (verifyCameraExistence(context)) {
            // Open QR Code Activity with corresponding parameters.
            val validResponses = context.resources.getStringArray(R.array.scanning_features)
            val qrCodeIntent = Intent(context, QRCodeActivity::class.java)
            // The accepted responses come from the scanning_features string array resource, read
            // when the job runs.
            qrCodeIntent.putExtra("com.syrivel.qr.valid_responses", validResponses)
            qrCodeIntent.putExtra(targetAction, qrCodeTargetAction)
            qrCodeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(qrCodeIntent)
        }
    }

    /**
     * Returns true when PackageManager reports FEATURE_CAMERA_ANY. On false it shows the toast
     * itself, so the caller only needs to check the result.
     */
    private fun verifyCameraExistence(context: Context) = if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
        Toast.makeText(
                context,
                LocalizableResourceUtils.getLocalizedString("camera_not_available"),
                Toast.LENGTH_LONG
        ).show()
        false
    } else {
        true
    }
}
