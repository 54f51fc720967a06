/*
 * Builds the Retrofit client for the user-rank API once, on first access to api, from the current
 * edition webservices base URL, a shared legacy HTTP client and a lenient Moshi converter.
 */
package com.syrivel.features.myrank.data.remote

import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.getLegacyHttpClient

import okhttp3.OkHttpClient

import org.koin.core.component.KoinComponent

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object MyRankServices : KoinComponent {
    /**
     * The configuration is read only when this lazy value is first touched, so later base URL
     * changes do not reach the cached client.
     */
    val api: MyRankApi by lazy {
        val baseUrl =
            ConfigurationRepository.getNomadConfigurationProvider().currentConfig.baseUrlEditionWebservices.ensureEndsWithTrailingSlash()
        val client: OkHttpClient = getLegacyHttpClient(this)
        with(Retrofit.Builder()) {
            baseUrl(baseUrl)
            // Lenient parsing lets Moshi accept JSON outside strict syntax.
            addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi).asLenient())
            client(client)
            build().create(MyRankApi::class.java)
        }
    }
}
