/*
 * Unwraps the communityUser list into user, which is its first entry, or null when the list is
 * absent.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.squareup.moshi.Json

data class Profile(@Json(name = "communityUser") private val users: List<NetworkCommunityUser>?) {

    val user = users?.get(0)
}
