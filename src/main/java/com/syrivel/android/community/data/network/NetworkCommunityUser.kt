/*
 * Holds a community user profile decoded from JSON by a generated Moshi adapter, which maps
 * underscore-prefixed keys onto the relationship flags. Absent names fall back to "Unknown" and
 * other optional fields to null, and the getters below rebuild display text from these fields on
 * every read.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.util.UUID

@JsonClass(generateAdapter = true)
data class NetworkCommunityUser(

    val uid: String,

    val firstName: String = DEFAULT_FIRST_NAME,

    val lastName: String = DEFAULT_LAST_NAME,

    val jobTitle: String? = null,

    val employerName: String? = null,

    val pictureFileResource: NetworkFileResource? = null,

    @Json(name = "_ourConnection")
    val ourConnection: CommunityUserConnection? = null,

    @Json(name = "_isRecommendedForMe")
    val isRecommendedForMe: Boolean? = null,

    @Json(name = "_isBlockedByMe")
    val isBlockedByMe: Boolean? = null,

    @Json(name = "_isBlockedByThem")
    val isBlockedByThem: Boolean? = null,

    @Json(name = "_ourDirectMessageGroup")
    val ourDirectMessageGroup: MessageGroup? = null,

    val isOnline: Boolean? = null

) : Serializable {
    val displayName: String
        get() = "$firstName $lastName"
    /**
     * Keeps the first name and adds only the uppercased first letter of the last name, so "ada
     * lovelace" gives "ada L."; an empty last name gives "ada .".
     */
    val shortDisplayName: String
        get() = "$firstName ${lastName?.firstOrNull()?.uppercaseChar() ?: ""}."
    /**
     * Blank values count as missing: both present gives "Engineer • Acme", one present gives just
     * that one, neither gives null.
     */
    val job: String?
        get() = when {
            !jobTitle.isNullOrBlank() && !employerName.isNullOrBlank() -> "$jobTitle \u2022 $employerName"
            !jobTitle.isNullOrBlank() -> jobTitle
            !employerName.isNullOrBlank() -> employerName
            else -> null
        }

    override fun toString(): String = "CommunityUser($displayName | $uid)"

    companion object {

        private const val serialVersionUID = 1L

        private const val DEFAULT_FIRST_NAME = "Unknown"
        private const val DEFAULT_LAST_NAME = "Unknown"

        /**
         * Created once when the companion loads, so its random uid stays the same for every use in
         * the process.
         */
        val default: NetworkCommunityUser = NetworkCommunityUser(UUID.randomUUID().toString(), DEFAULT_FIRST_NAME, DEFAULT_LAST_NAME)
    }
}
