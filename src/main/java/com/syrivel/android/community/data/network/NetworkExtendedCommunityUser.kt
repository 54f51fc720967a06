/*
 * Holds a community user profile decoded from JSON through a Moshi-generated adapter, and is
 * Serializable so it can be passed between components. Keys starting with an underscore map to
 * viewer-relative fields such as connection state, block flags and the shared message group.
 * `displayName` and `job` build display text from the raw name and job fields. The companion
 * supplies a placeholder instance and converts to the smaller `NetworkCommunityUser`.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.UUID

/**
 * Moshi codegen uses the Kotlin default values when a key is absent, so a missing first or last
 * name becomes "Unknown".
 */
@JsonClass(generateAdapter = true)
data class NetworkExtendedCommunityUser(
    val uid: String,
    val firstName: String = DEFAULT_FIRST_NAME,
    val lastName: String = DEFAULT_LAST_NAME,

    val jobTitle: String? = null,
    val employerName: String? = null,
    val bio: String? = null,

    val bannerFileResource: NetworkFileResource? = null,
    val pictureFileResource: NetworkFileResource? = null,

    val editionRegistrationMappings: List<RegistrationMapping>? = emptyList(),

    @Json(name = "_connectionCount")
    val connectionsCount: Int? = null,

    @Json(name = "_followerCount")
    val followersCount: Int? = null,

    val urls: List<CommunityUserUrl>? = emptyList(),
    val email: String? = null,

    val profileRoles: List<CommunityUserProfileRole>? = emptyList(),
    val interests: List<CommunityUserInterest>? = emptyList(),

    @Json(name = "_isRecommendedForMe")
    val isRecommendedForMe: Boolean? = null,

    @Json(name = "_ourDirectMessageGroup")
    val ourDirectMessageGroup: MessageGroup? = null,

    @Json(name = "_ourConnection")
    val ourConnection: CommunityUserConnection? = null,

    @Json(name = "_isBlockedByMe")
    val isBlockedByMe: Boolean? = null,

    @Json(name = "_isBlockedByThem")
    val isBlockedByThem: Boolean? = null
) : Serializable {

    /**
     * For example, firstName "Ada" with no lastName key gives "Ada Unknown".
     */
    val displayName get() = "$firstName $lastName"

    /**
     * Blank strings count as absent: "Engineer" with employer "" gives "Engineer", "Engineer" with
     * "Acme" gives "Engineer • Acme", and two blank values give null.
     */
    val job
        get() = when {
            jobTitle.isNullOrBlank().not() && employerName.isNullOrBlank() -> jobTitle
            jobTitle.isNullOrBlank().not() && employerName.isNullOrBlank().not() -> "$jobTitle • $employerName"
            jobTitle.isNullOrBlank() && employerName.isNullOrBlank().not() -> employerName
            else -> null
        }

    companion object {
        /**
         * Built once when the companion initialises, so its random uid stays the same for the
         * whole process.
         */
        val default = NetworkExtendedCommunityUser(uid = UUID.randomUUID().toString())
        private const val DEFAULT_FIRST_NAME = "Unknown"
        private const val DEFAULT_LAST_NAME = "Unknown"
        private const val serialVersionUID = 1L

        /**
         * Without the rename, this extension and `reduced(user)` would compile to the same JVM
         * signature and clash.
         */
        @JvmName("reducedOf")
        fun NetworkExtendedCommunityUser.reduced() =
            NetworkCommunityUser(uid, firstName, lastName, jobTitle, employerName, pictureFileResource, ourConnection, isRecommendedForMe, isBlockedByMe, isBlockedByThem, ourDirectMessageGroup)

        /**
         * Offers the conversion to callers that do not have the extension in scope.
         */
        fun reduced(user: NetworkExtendedCommunityUser) = user.reduced()
    }

    /**
     * Shows only the name and uid.
     */
    override fun toString(): String {
        return "CommunityUser($displayName | $uid)"
    }
}
