/*
 * Builds, on first use, a Retrofit client for the sync API against the configured backend host.
 * Every piece is lazy: reading api pulls in the base URL and the OkHttp client, and the client
 * pulls in the timeout, which reads an integer resource, so nothing is touched before api is first
 * read.
 */
package com.syrivel.userdatasync.data.remote

import android.content.Context
import com.syrivel.android.R
import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.network.addDebugInterceptor
import com.syrivel.nomad.shared.core.configuration.deserializers.NomadFeatureConfig
import com.syrivel.userdatasync.UserDataSyncOptIn
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Abstract the construction of the Retrofit instance
 */
internal class SyncUpdateServices @UserDataSyncOptIn constructor(
    context: Context,
    nomadFeatureConfig: NomadFeatureConfig,
) : KoinComponent {
    /**
     * Lenient Moshi conversion tolerates loosely formed JSON in responses.
     */
    val api: SyncUpdateServicesApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi).asLenient())
            .client(client)
            .build()
            .create(SyncUpdateServicesApi::class.java)
    }
    private val baseUrl by lazy {
        nomadFeatureConfig.backendHostUrl
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(timeout, TimeUnit.MILLISECONDS)
            writeTimeout(timeout, TimeUnit.MILLISECONDS)
            readTimeout(timeout, TimeUnit.MILLISECONDS)
            addDebugInterceptor()
        }.build()

    }

    /**
     * Resource value in milliseconds, applied to the connect, write and read timeouts alike; each
     * is a separate per-phase limit, not a total.
     */
    private val timeout by lazy {
        context.resources.getInteger(R.integer.user_data_request_sync_in_ms).toLong()
    }
}
