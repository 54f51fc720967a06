/*
 * Base for map surface views, each holding its own floor plan repository.
 */
package com.syrivel.android.map.renderer

import android.content.Context
import android.util.AttributeSet

import com.syrivel.android.map.floorplan.FloorGeoConfigurationLocalDataSource
import com.syrivel.android.map.floorplan.FloorPlanRepository

abstract class AbstractMapSurfaceView(context: Context, attrs: AttributeSet? = null) : AbstractSurfaceView(context, attrs) {
    /**
     * Built on first access with a new local data source, then reused by this view.
     */
    val floorPlanRepository by lazy { FloorPlanRepository(FloorGeoConfigurationLocalDataSource()) }

}
