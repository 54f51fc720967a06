/*
 * Describes one package by type, URL, byte size, SHA-1 checksum and release time, serializable
 * with a fixed version ID.
 */
package com.syrivel.editionsmanager.data.remote

import java.io.Serializable

data class Package(

val type: String,

val url: String,

val byteSize: Int,

val sha1: String,

val releaseDateTime: String
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
