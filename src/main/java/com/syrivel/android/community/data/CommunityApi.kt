/*
 * Retrofit endpoints for the community backend, each returning a Retrofit `Response` so callers
 * can check the HTTP status before reading the body. The guest token call sends the community code
 * as a URL query parameter. Every other call POSTs a `GraphQLQuery` body to the same `graphqlb`
 * path. They differ only in the response type the converter parses the reply into, so the query
 * the caller builds must match the method chosen.
 */
package com.syrivel.android.community.data

import com.syrivel.android.community.data.network.MessageGroupLookup
import com.syrivel.android.community.data.network.MessageGroups
import com.syrivel.android.community.data.response.AcceptConnection
import com.syrivel.android.community.data.response.ActivateUserEmail
import com.syrivel.android.community.data.response.BaseResponse
import com.syrivel.android.community.data.response.CommunityUserConnections
import com.syrivel.android.community.data.response.CommunityUsers
import com.syrivel.android.community.data.response.CommunityUsersExtensive
import com.syrivel.android.community.data.response.ConnectionLookup
import com.syrivel.android.community.data.response.ConnectionRequest
import com.syrivel.android.community.data.response.GuestTokenResponse
import com.syrivel.android.community.data.response.IgnoreConnection
import com.syrivel.network.model.GraphQLQuery

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface CommunityApi {

    /**
     * The community code goes in the URL as `communityCode`, and the request has no body.
     */
    @POST("guest/token")
    suspend fun getGuestToken(
        @Query("communityCode") token: String
    ): Response<GuestTokenResponse>

    /**
     * `getUserData` and `getUsers` both parse into `CommunityUsers`, so only the query text
     * decides whether one user or a list comes back.
     */
    @POST("graphqlb")
    suspend fun getUserData(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<CommunityUsers>>

    @POST("graphqlb")
    suspend fun getUserDataExtensive(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<CommunityUsersExtensive>>

    @POST("graphqlb")
    suspend fun requestConnection(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<ConnectionRequest>>

    @POST("graphqlb")
    suspend fun getUsers(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<CommunityUsers>>

    @POST("graphqlb")
    suspend fun acceptConnection(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<AcceptConnection>>

    @POST("graphqlb")
    suspend fun ignoreConnection(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<IgnoreConnection>>

    @POST("graphqlb")
    suspend fun getUserConnections(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<CommunityUserConnections>>

    @POST("graphqlb")
    suspend fun lookupConnection(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<ConnectionLookup>>

    @POST("graphqlb")
    suspend fun validateUserEmail(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<ActivateUserEmail>>

    /**
     * The reply is parsed into whatever `T` the caller names, and the query must produce that
     * shape.
     */
    @POST("graphqlb")
    suspend fun <T : Any> get(
        @Body body: GraphQLQuery
    ): Response<T>

    /**
     * `getConversations`, `getConversation` and `getMessagesHistory` all parse into
     * `MessageGroups`, so the query alone sets how many groups and messages the reply holds.
     */
    @POST("graphqlb")
    suspend fun getConversations(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<MessageGroups>>

    @POST("graphqlb")
    suspend fun getConversation(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<MessageGroups>>

    @POST("graphqlb")
    suspend fun lookupConversation(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<MessageGroupLookup>>

    @POST("graphqlb")
    suspend fun getMessagesHistory(
        @Body body: GraphQLQuery
    ): Response<BaseResponse<MessageGroups>>
}
