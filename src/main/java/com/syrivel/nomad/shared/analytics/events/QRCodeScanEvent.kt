/*
 * Analytics event for a QR code scan, with the scanner name as Param1.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class QRCodeScanEvent(override val actionFrom: ActionFrom, val scannerName: String, val errorDescription: String?) : AnalyticsEvent {
    override val name = "qrcodeScan"
    /**
     * A null errorDescription becomes an empty string, so Param2 is always present and every value
     * stays a non-null String.
     */
    override val parameters = mapOf(
        AnalyticsEventKey.Action to name,
        AnalyticsEventKey.Param1 to scannerName,
        AnalyticsEventKey.Param2 to (errorDescription ?: ""),
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
    )
}
