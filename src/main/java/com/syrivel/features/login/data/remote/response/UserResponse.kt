/*
 * Describes a user read from JSON; id, firstName and lastName are non-null, while backingType and
 * nickName may be null.
 */
package com.syrivel.features.login.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    val id: String,
    val backingType: String?,
    val firstName: String,
    val lastName: String,
    val nickName: String?,
)
