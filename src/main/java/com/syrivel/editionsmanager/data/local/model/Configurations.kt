/*
 * Holds optional settings for the community and activTouch features.
 */
package com.syrivel.editionsmanager.data.local.model

internal data class Configurations(
    val community: Feature?,
    val activTouch: Feature?,
)
