/*
 * Maps the boolean at the JSON key leaveConversation onto the field left.
 */
package com.syrivel.android.community.data.response

import com.squareup.moshi.Json

data class LeaveConversation(
    @Json(name = "leaveConversation") val left: Boolean
)
