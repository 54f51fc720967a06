/*
 * Serializable record of a container's id, code and title, plus two edition codes that may be
 * null.
 */
package com.syrivel.editionsmanager.data.remote

import java.io.Serializable

data class Container(
    val containerId: String,
    val containerCode: String,
    val title: String,
    val directActivTouchLaunchEdition: String?,
    val assetsContainerEditionCode: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
