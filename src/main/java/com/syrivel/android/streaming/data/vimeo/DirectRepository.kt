package com.syrivel.android.streaming.data.vimeo

import android.net.Uri

import com.syrivel.android.streaming.data.VideoProviderRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * [VideoProviderRepository] implementation for the direct video provider.
 * No network data is necessary, as the stream links are already known.
 **/
class DirectRepository : VideoProviderRepository {
    /**
     * Returns the HLS stream [Uri] for a direct link.
     **/
    override suspend fun getHlsUrl(source: Uri): Flow<Uri> = flow {
        // The source is already the stream link, so it is emitted once unchanged; flowOn only
        // moves this emission to IO.
        emit(source)
    }.flowOn(Dispatchers.IO)
}
