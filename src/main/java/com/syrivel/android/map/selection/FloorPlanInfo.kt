/*
 * Pairs a floor plan's map id with its display title.
 */
package com.syrivel.android.map.selection

data class FloorPlanInfo(val mapId: String, val title: String)
