/*
 * Retrofit interface with two suspending GET calls whose arguments become query parameters; each
 * returns the raw Response, so the caller checks status and body.
 */
package com.syrivel.editionsmanager.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ContainerManifestApi {

    @GET("container/manifest")
    suspend fun getContainerManifestAsync(
        @Query("container") container: String,
        @Query("build_type") buildType: String,
        @Query("locale") locale: String,
        @Query("container_edition_type") containerEditionType: String,
    ): Response<Manifest>

    @GET("container/branch-packages")
    suspend fun getEditionAsync(
        @Query("edition") edition: String,
        @Query("branch") branch: String?,
        @Query("container_edition_type") containerEditionType: String,
    ): Response<Edition>

}
