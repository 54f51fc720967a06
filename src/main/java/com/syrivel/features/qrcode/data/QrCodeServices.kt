/*
 * Creates the Retrofit client for QrCodeApi against the given base URL, using the legacy HTTP
 * client and a lenient Moshi converter.
 */
package com.syrivel.features.qrcode.data

import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.getLegacyHttpClient
import org.koin.core.component.KoinComponent
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class QrCodeServices(
    val baseUrl: String,
) : KoinComponent {

    /**
     * The client is built once, on first access. The trailing slash is needed because Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    val api: QrCodeApi by lazy {
        return@lazy Retrofit
            .Builder()
            .baseUrl(baseUrl.ensureEndsWithTrailingSlash())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi).asLenient())
            .client(getLegacyHttpClient())
            .build()
            .create(QrCodeApi::class.java)
    }

}
