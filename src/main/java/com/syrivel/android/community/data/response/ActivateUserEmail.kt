/*
 * Maps the "changeUserEmail" key onto response, which may be null.
 */
package com.syrivel.android.community.data.response

import com.syrivel.android.community.data.network.ChangeUserEmail
import com.squareup.moshi.Json

data class ActivateUserEmail(
    @Json(name = "changeUserEmail") val response: ChangeUserEmail?
)
