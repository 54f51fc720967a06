/*
 * Reads the same "communityUser" key as CommunityUsers, but each entry decodes as
 * NetworkExtendedCommunityUser.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser
import com.squareup.moshi.Json

data class CommunityUsersExtensive(
    @Json(name = "communityUser") val users: List<NetworkExtendedCommunityUser>
)
