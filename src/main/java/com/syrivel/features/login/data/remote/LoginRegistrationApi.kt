/*
 * Retrofit endpoints for the sign-in service: a form-encoded POST that registers and logs in with
 * one call, and a GET that checks a token's state.
 */
package com.syrivel.features.login.data.remote

import com.syrivel.features.login.data.remote.response.LoginResponse
import com.syrivel.features.login.data.remote.response.TokenStateResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginRegistrationApi {

    /**
     * The fields go in a form-encoded body, and Retrofit leaves a null login out of that body.
     */
    @FormUrlEncoded
    @POST("oauth-provider/sherpa-ajax/do-register-and-login")
    suspend fun login(
            @Field("edition_code") editionCode: String,
            @Field("login_provider_id") loginProviderId: String,
            @Field("login") login: String?
    ): Response<LoginResponse>

    /**
     * This relative path resolves against the base URL, which needs the trailing slash that the
     * data source adds.
     */
    @GET("check")
    suspend fun checkToken(
            @Query("token") token: String,
            @Query("login_provider_id") loginProviderId: String,
            @Query("edition_code") editionCode: String
    ): Response<TokenStateResponse>
}
