/*
 * Reads the created connection from the "CommunityUserConnectionCreateForUserAndConnectedUser" key
 * into request, a non-null CommunityUserConnection.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.CommunityUserConnection
import com.squareup.moshi.Json

data class ConnectionRequest(
    @Json(name = "CommunityUserConnectionCreateForUserAndConnectedUser") val request: CommunityUserConnection
)
