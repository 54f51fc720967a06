package com.syrivel.android.map.floorplan

/**
 * Geo-referencing of one floor plan, as read from the Telmeno floor plan configuration: the
 * projection coefficients (lat/lon x/y and offsets) that turn plan units into latitude and
 * longitude, the size of the image they were computed for, the scale and the rotation.
 */
data class FloorGeoConfiguration(
    val floorPlanName: String,
    val altitude: Double,
    val latX: Double,
    val latY: Double,
    val lonX: Double,
    val lonY: Double,
    val offsetX: Double,
    val offsetY: Double,
    val imageHeight: Double,
    val imageWidth: Double,
    val pixelsPerMeter: Double,
    val bearingClockwiseRotation: Double,
) {
    /**
     * Width of the plan image the coefficients were computed for.
     */
    val originalImageWidth: Double
        get() = imageWidth

    /**
     * Height of the plan image the coefficients were computed for.
     */
    val originalImageHeight: Double
        get() = imageHeight
}
