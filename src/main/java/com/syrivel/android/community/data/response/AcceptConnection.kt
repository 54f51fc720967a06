/*
 * Maps the "CommunityUserConnectionUpdate" JSON key onto request, a non-null
 * CommunityUserConnection.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.CommunityUserConnection
import com.squareup.moshi.Json

data class AcceptConnection(
    @Json(name = "CommunityUserConnectionUpdate") val request: CommunityUserConnection
)
