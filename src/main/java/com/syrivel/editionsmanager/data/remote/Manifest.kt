/*
 * Holds a manifest's version, URL, container and editions, serializable with a fixed version ID.
 */
package com.syrivel.editionsmanager.data.remote

import java.io.Serializable

data class Manifest(

val manifestVersion: String,

val manifestUrl: String,

val container: Container,

val editions: List<Edition>
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
