/*
 * Declares two Retrofit requests to the same user-rank endpoint, both sending edition and user_id
 * as query parameters; one returns a Call to run later, the other suspends.
 */
package com.syrivel.features.myrank.data.remote

import com.syrivel.features.myrank.data.remote.response.MyRankResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MyRankApi {
    @GET("dynamic-aggregate/qrc/user-rank")
    fun userRank(
        @Query("edition") edition: String,
        @Query("user_id") userId: String,
    ): Call<MyRankResponse>

    @GET("dynamic-aggregate/qrc/user-rank")
    suspend fun getAsync(
        @Query("edition") edition: String,
        @Query("user_id") userId: String,
    ): Response<MyRankResponse>
}
