/*
 * Wraps the CommunityUserConnection found under the JSON key CommunityUserConnectionDelete, which
 * Moshi maps to the field named request.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.CommunityUserConnection
import com.squareup.moshi.Json

data class IgnoreConnection(
    @Json(name = "CommunityUserConnectionDelete")
    val request: CommunityUserConnection
)
