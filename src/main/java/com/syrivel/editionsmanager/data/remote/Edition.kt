package com.syrivel.editionsmanager.data.remote

import java.io.Serializable

/**
 * One [Edition] groups all of its [branches] together with its title, dates and venue.
 */
data class Edition(
    val code: String,
    val type: String,
    val title: String,
    val subTitle: String? = null,
    val description: String?,
    val images: List<String> = emptyList(),
    val startDate: String,
    val endDate: String,
    val venueName: String?,
    val venueCity: String?,
    val venueState: String?,
    val venueCountry: String?,
    val isExpired: Boolean,
    val maximumBuildType: String?,
    val minimumAppVersion: Int? = null,
    val storeUrl: String? = null,
    val branches: List<Branch>
) : Serializable {

    /** The branch carrying the given GitHub branch name, or null when absent. */
    fun branchByName(name: String): Branch? = branches.firstOrNull { it.githubBranch == name }

    /** All GitHub branch names available in this edition, sorted. */
    fun branchNames(): List<String> = branches.map { it.githubBranch }.sorted()

    companion object {
        // Fixed so Java serialization does not derive an ID from the class shape. Changing it
        // makes previously serialized editions fail to deserialize with InvalidClassException,
        // even when the fields still match.
        private const val serialVersionUID = 1L
    }
}
