/*
 * With the generated adapter, an absent connectionLookup key falls back to the empty list, while
 * an explicit null still fails.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionLookup(val connectionLookup: List<NetworkCommunityUser> = emptyList())
