package com.syrivel.android.map

import android.graphics.PointF
import androidx.appcompat.app.AppCompatActivity
import com.syrivel.android.R
import com.syrivel.android.map.renderer.MapSurfaceView
import com.syrivel.app.AppRunner
import com.syrivel.container.BackendAppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Routes picked in the map's route selector (from, then to, each by the map search), as RouteMaker makes
 * them over the sample halls' lattice points and the stair between the halls.
 */
class MapRouteTest : BackendAppTest() {
    @Test
    fun routeOnOneFloorAndAcrossFloors() {
        AppRunner(app).run()
        val map = openPage("mapPortraitHallA") as AppCompatActivity
        idle()
        val surface = map.findViewById<MapSurfaceView>(R.id.floor_plan_activity_map_surface)
        val route = surface.routeMaker

        // Acme Robotics (A101) to Fjord Logistics (A104): along Hall A's corridor. 12 m up and down
        // (120 px, 0.0000009 degree each) and 59.6 m across (600 px, 0.0000012 degree at 41.85 N):
        // 83.6 m, 1.67 minutes at 3 km/h.
        pickSearchResult(map, R.id.route_selector_from, "Acme")
        pickSearchResult(map, R.id.route_selector_to, "Fjord")
        assertEquals(listOf("HallA: 300,400 300,520 500,520 700,520 900,520 900,400"), paths(surface))
        assertEquals(listOf(83, 1), listOf(route.walkDistanceInMeters, route.walkTimeInMinutes))

        // To Evergreen Energy (B203): Hall A's corridor to the stair, then Hall B's from the stair.
        // 161.1 m + 101.5 m, 5.25 minutes; the map shows the destination's floor.
        pickSearchResult(map, R.id.route_selector_to, "Evergreen")
        assertEquals(listOf("HallA: 300,400 300,520 500,520 700,520 900,520 1200,520 1500,520 1800,520",
            "HallB: 1800,720 1500,720 900,720 900,600"), paths(surface))
        assertEquals(listOf(262, 5, "HallB"), listOf(route.walkDistanceInMeters, route.walkTimeInMinutes, surface.floorId))
    }

    /** Each floor's path of the route, in floor-plan pixels (the route keeps GL units: pixels / 1536). */
    private fun paths(surface: MapSurfaceView) = listOf("HallA", "HallB").mapNotNull { floor ->
        surface.routeMaker.getRouteFor(surface.floorPlanRepository.getFloor(floor))?.path?.joinToString(" ", "$floor: ") { point: PointF ->
            "${Math.round(point.x * 1536)},${Math.round(point.y * 1536)}" }
    }
}
