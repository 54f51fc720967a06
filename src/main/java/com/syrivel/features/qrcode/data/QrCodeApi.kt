/*
 * Declares the GET call that sends a scanned QR code for an edition. Retrofit leaves out the
 * user_id query when userId is null.
 */
package com.syrivel.features.qrcode.data

import com.syrivel.features.qrcode.data.response.ScanResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface QrCodeApi {

    @GET("web-services/edition/scan/qr")
    suspend fun getAsync(
        @Query("edition") edition: String,
        @Query("user_id") userId: String?,
        @Query("qr") qrCode: String
    ): Response<ScanResponse>

}
