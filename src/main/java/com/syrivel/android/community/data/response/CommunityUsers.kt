/*
 * Maps the "communityUser" array onto users as basic NetworkCommunityUser entries.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.squareup.moshi.Json

data class CommunityUsers(
    @Json(name = "communityUser") val users: List<NetworkCommunityUser>
)
