package com.syrivel.android.streaming.data

import android.net.Uri

import kotlinx.coroutines.flow.Flow

/**
 * Data access to an HLS stream for a video.
 **/
interface VideoProviderRepository {
    /**
     * Returns the HLS stream [Uri] for a video [source].
     **/
    suspend fun getHlsUrl(source: Uri): Flow<Uri>
}
