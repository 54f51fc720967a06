/*
 * A Serializable value that pairs a map position with an optional name, photo and profile URL,
 * each defaulting to null.
 */
package com.syrivel.domain.entity

import com.syrivel.domain.map.coordinate.MapPosition
import java.io.Serializable

data class SharedLocation(
    val position: MapPosition,
    val fullName: String? = null,
    val photo: String? = null,
    val profileUrl: String? = null
) : Serializable
