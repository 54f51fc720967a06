/*
 * Declares one Retrofit call that fetches a video's configuration, with the video id substituted
 * into the path.
 */
package com.syrivel.android.streaming.data.vimeo

import com.syrivel.android.streaming.data.vimeo.model.VimeoVideoConfig

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Vimeo API declaration.
 **/
interface VimeoApi {
    @GET("video/{id}/config")
    fun getVideoConfiguration(@Path("id") videoId: String): Call<VimeoVideoConfig>
}
