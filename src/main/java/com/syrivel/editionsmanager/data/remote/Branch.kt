/*
 * Serializable record of a branch and its packages; its search matches a query only against the
 * github branch name, ignoring case.
 */
package com.syrivel.editionsmanager.data.remote

import java.io.Serializable

data class Branch(
    val id: Int = 0,
    val branchType: String = "",
    val authorName: String = "",
    val githubBranch: String = "",
    val packages: List<Package> = emptyList(),
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }

    /**
     * An empty githubBranch adds no terms and never matches; a non-empty one matches an empty
     * query.
     */
    fun doesMatchSearchQuery(query: String): Boolean {
        val searchTerms = arrayListOf<String>()
        if (this.githubBranch.isNotEmpty())
            searchTerms.addAll(arrayListOf(this.githubBranch, this.githubBranch.first().toString()))
        return searchTerms.any { it.contains(query, ignoreCase = true) }
    }
}
