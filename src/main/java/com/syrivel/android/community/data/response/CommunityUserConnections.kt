/*
 * Decodes the "communityUserConnection" array into connections with a generated Moshi adapter; a
 * missing or null array makes decoding fail instead of giving an empty list.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.CommunityUserConnection
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityUserConnections(
    @Json(name = "communityUserConnection") val connections: List<CommunityUserConnection>
)
