/*
 * Fetches the Vimeo configuration for a video through Retrofit and hands it out as a Flow with one
 * value. The API client is built lazily from the community configuration's Vimeo base URL, a Moshi
 * converter extended with HLSAdapter, and the legacy HTTP client.
 */
package com.syrivel.android.streaming.data.vimeo

import com.syrivel.android.streaming.data.vimeo.model.HLSAdapter
import com.syrivel.android.streaming.data.vimeo.model.VimeoVideoConfig
import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.getLegacyHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class VimeoRetrofitDataSource : VimeoNetworkDataSource, KoinComponent {
	/**
	 * The client is built on first use, so the base URL is read at that moment. The trailing slash
	 * is added because Retrofit rejects base URLs that do not end in one.
	 */
	private val api: VimeoApi by lazy {
		Retrofit.Builder()
			.baseUrl(ConfigurationRepository.getCommunityConfigurationProvider().currentConfig.baseUrlVimeo.ensureEndsWithTrailingSlash())
			.addConverterFactory(
				MoshiConverterFactory.create(
					MoshiProvider.moshi.newBuilder()
						.add(HLSAdapter())
						.build()
				).asLenient()
			)
			.client(getLegacyHttpClient())
			.build()
			.create(VimeoApi::class.java)
	}

	override suspend fun getVideoConfiguration(videoId: String): Flow<VimeoVideoConfig> = flow {
		// execute() blocks, so flowOn moves the work to the IO dispatcher. A null body, as
		// Retrofit returns for non-2xx responses, makes the !! throw into the collector.
		emit(api.getVideoConfiguration(videoId).execute().body()!!)
	}.flowOn(Dispatchers.IO)
}
