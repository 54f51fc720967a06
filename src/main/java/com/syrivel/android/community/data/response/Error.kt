/*
 * Holds one error entry: a message, plus optional locations and extensions.
 */
package com.syrivel.android.community.data.response

data class Error(
    val message: String,
    val locations: List<Location>?,
    val extensions: Extension?
)
