/*
 * Holds a serializable splash screen file name and an integer display time.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class Splashscreen(val fileName: String, val displayTime: Int)
