/*
 * Describes a target group decoded from JSON, where every property is nullable so any missing key
 * becomes null; the class is Serializable so it can be passed as a whole object.
 */
package com.syrivel.android.community.data.network

import com.syrivel.common.moshi.adapter.IsoSherpaDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
data class TargetGroup(
    val id: String?,
    @Json(name = "__typename") val typename: String?,
    val name: String?,
    val image: NetworkFileResource?,
    @IsoSherpaDate val startTime: Date?
) : Serializable {
    companion object {
        /**
         * Fixed stream version for serialization; serializing also needs image, when non-null, to
         * be of a Serializable type.
         */
        const val serialVersionUID = 1L
    }
}
