/*
 * Moshi-parsed link between community users, where uid and connectedUser are required and the
 * other fields take their defaults when absent.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CommunityUserConnection(
    val uid: String,
    val linkState: LinkState? = null,
    val deleted: Boolean? = false,
    val user: NetworkCommunityUser? = null,
    val connectedUser: NetworkCommunityUser,
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1L
    }
}
