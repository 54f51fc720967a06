/*
 * Holds a single uid; Moshi can parse it, and it is Java-serializable with a fixed version id.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChangeUserEmail(
    val uid: String
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1L
    }
}
