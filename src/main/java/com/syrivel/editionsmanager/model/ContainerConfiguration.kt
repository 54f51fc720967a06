/*
 * Data class of four required strings with generated equals, hashCode and copy.
 */
package com.syrivel.editionsmanager.model

data class ContainerConfiguration(
    val containerId: String,
    val type: String,
    val githubBranch: String,
    val directActivTouchLaunchEdition: String
)
