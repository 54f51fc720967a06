/*
 * Declares the two form-encoded POST endpoints for partial and full sync. Both send the token as
 * the jwt query parameter and repeat origin and version both in the URL and as default form
 * fields. The serialized payload goes in the data field.
 */
package com.syrivel.userdatasync.data.remote

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

private const val PARAM_ORIGIN = "device-droid"

private const val PARAM_VERSION = "2"

/**
 * Perform sync & user update requests
 */
internal interface SyncUpdateServicesApi {

    /**
     * Callers pass only token and data by name; origin and version take their defaults.
     */
    @FormUrlEncoded
    @POST("services/user-data/partial-sync/?origin=$PARAM_ORIGIN&version=$PARAM_VERSION")
    fun getPartialSyncUpdateTransactions(
        @Query("jwt") token: String,
        @Field("origin") origin: String = PARAM_ORIGIN,
        @Field("version") version: String = PARAM_VERSION,
        @Field("data") data: String
    ): Call<SyncUpdateResponse>

    @FormUrlEncoded
    @POST("services/user-data/full-sync/?origin=$PARAM_ORIGIN&version=$PARAM_VERSION")
    fun getFullSyncUpdateTransactions(
        @Query("jwt") token: String,
        @Field("origin") origin: String = PARAM_ORIGIN,
        @Field("version") version: String = PARAM_VERSION,
        @Field("data") data: String
    ): Call<SyncUpdateResponse>
}
