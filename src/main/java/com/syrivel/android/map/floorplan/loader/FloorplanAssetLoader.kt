/*
 * Opens a floor plan stream by asset name and lets a subclass read its values from it, closing the
 * stream afterwards.
 */
package com.syrivel.android.map.floorplan.loader

import java.io.IOException
import java.io.ObjectInputStream

import timber.log.Timber

/**
 * Loads a floor plan asset
 */
abstract class FloorplanAssetLoader {
    fun load(assetName: String) {
        try {
            DeserializeHelper.openFloorPlanStream(assetName).use { stream -> setValues(stream) }
        } catch (exception: Exception) {
            // Any failure while opening or in setValues is logged and swallowed, so load gives
            // callers no signal.
            Timber.e(exception)
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    abstract fun setValues(input: ObjectInputStream)
}
