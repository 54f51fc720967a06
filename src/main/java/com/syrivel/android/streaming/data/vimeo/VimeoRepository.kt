package com.syrivel.android.streaming.data.vimeo

import android.net.Uri

import com.syrivel.android.streaming.data.VideoProviderRepository
import com.syrivel.network.EmptyDataException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [VideoProviderRepository] implementation for the Vimeo video provider.
 **/
class VimeoRepository(
    private val vimeoDataSource: VimeoNetworkDataSource = VimeoRetrofitDataSource()
) : VideoProviderRepository {
    /**
     * Returns the HLS stream [Uri] for a Vimeo video [source].
     **/
    override suspend fun getHlsUrl(source: Uri): Flow<Uri> =
        vimeoDataSource.getVideoConfiguration(source.pathSegments.last()).map {
            // The video id is the last path segment of source, so ".../video/123" asks for "123".
            val hlsRequest = it.request.files.hls
            if (hlsRequest.contentDeliveryNetworks.isEmpty()) {
                // An empty CDN map fails the flow with EmptyDataException rather than emitting
                // nothing.
                throw EmptyDataException("No content delivery network available (empty list).")
            } else {
                // Falls back to the first CDN when the default one is missing or has no URL
                hlsRequest.contentDeliveryNetworks[hlsRequest.defaultCDN]?.url
                    ?: hlsRequest.contentDeliveryNetworks.values.first().url
            }
        }
}
