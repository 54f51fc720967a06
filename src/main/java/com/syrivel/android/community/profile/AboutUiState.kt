/*
 * Holds profile About data; isEmpty is true only when bio has no characters and all four lists are
 * empty.
 */
package com.syrivel.android.community.profile

data class AboutUiState(
    val bio: String = "",
    val iAm: List<String> = emptyList(),
    val iWant: List<String> = emptyList(),
    val interests: List<String> = emptyList(),
    val designations: List<String> = emptyList()
) {
    fun isEmpty(): Boolean {
        // A bio of a single space still counts as content.
        return bio.isEmpty() && iAm.isEmpty() && iWant.isEmpty() && interests.isEmpty() && designations.isEmpty()
    }
}
