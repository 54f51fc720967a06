/*
 * Holds a feature's default and Android string maps, either nullable.
 */
package com.syrivel.editionsmanager.data.local.model

internal data class Feature(
    val default: Map<String, String>?,
    val android: Map<String, String>?,
)
