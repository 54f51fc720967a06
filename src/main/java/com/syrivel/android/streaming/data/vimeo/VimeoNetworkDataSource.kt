package com.syrivel.android.streaming.data.vimeo

import com.syrivel.android.streaming.data.vimeo.model.VimeoVideoConfig

import kotlinx.coroutines.flow.Flow

/**
 * Abstraction of [VimeoApi] main methods.
 **/
interface VimeoNetworkDataSource {
    /**
     * Returns a [VimeoVideoConfig] with video configuration details.
     **/
    suspend fun getVideoConfiguration(videoId: String): Flow<VimeoVideoConfig>
}
