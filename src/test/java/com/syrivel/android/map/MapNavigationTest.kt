package com.syrivel.android.map

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.android.map.renderer.MapSurfaceView
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.database.SQLiteQuery
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.features.map.permission.presentation.LocationPermissionActivity
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * An edition with indoor positioning: the map's location button (location off, then searching, then
 * following), Go now to Cedar Foods' booth (A103) followed by position events until it is reached,
 * which marks the exhibitor visited; the info panel's visited and favourite toggles and the booth
 * markers; the map page's list button.
 */
class MapNavigationTest : BackendAppTest() {
    @Test
    fun goNowToABoothMarksItVisited() {
        startSignedIn()
        useIndoorLocation()
        val map = openPage("mapPortraitHallA") as FloorPlanActivity
        idle()
        val surface = map.findViewById<MapSurfaceView>(R.id.floor_plan_activity_map_surface)

        // Bluetooth is off: the button shows location disabled and asks for the services.
        val button = map.findViewById<LocationServicesButton>(R.id.floor_plan_activity_fab_geolocation)
        assertEquals(R.drawable.ic_location_disabled, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        assertEquals(LocationPermissionActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }!!.component!!.className)
        // The user allows location and turns Bluetooth on (as its observer reports it): searching for a position.
        allowLocation()
        assertEquals(R.drawable.ic_location_searching, shadowOf(button.drawable).createdFromResId)

        // Go now to Cedar Foods; positions come from the indoor location engine.
        pickSearchResult(map, R.id.floor_plan_activity_fab_search, "Cedar")
        map.findViewById<View>(R.id.floor_plan_info_panel_go_now).performClick()
        idle()
        // In the corridor by A101 (300,520 px): 32 m (104 ft: the locale is en_US) to the booth's nearest corner (620,460).
        locate(300.0, 520.0)
        assertEquals(R.drawable.ic_location_on, shadowOf(button.drawable).createdFromResId)
        val counter = map.findViewById<TextView>(R.id.go_now_destination_counter)
        assertEquals("104 ft", counter.text.toString())
        // The button turns following on.
        button.performClick()
        assertEquals(PorterDuffColorFilter(EditionPackageResources.instance.mapNavigationAutofollow, PorterDuff.Mode.SRC_ATOP), button.colorFilter)

        // By the booth's corner (2 m, 6 ft): the fourth such reading reaches it; Done marks Cedar Foods visited.
        repeat(4) { locate(640.0, 450.0) }
        assertEquals("6 ft", counter.text.toString())
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.reached_destination_root).visibility)
        map.findViewById<View>(R.id.reached_destination_done_btn).performClick()
        idle()
        assertEquals(listOf("visited exhibitor 3"), rows())
        assertEquals(listOf("A103 favourite false visited true"), markers(surface))

        // The info panel's visited toggle deletes the row, its favourite writes one: the markers follow.
        map.findViewById<View>(R.id.floor_plan_info_panel_visited).performClick()
        map.findViewById<View>(R.id.floor_plan_info_panel_favorite).performClick()
        idle()
        assertEquals(listOf("shortlist exhibitor 3"), rows())
        assertEquals(listOf("A103 favourite true visited false"), markers(surface))

        // The map page's list button runs its action: the exhibitors page.
        while (shadowOf(app).nextStartedActivity != null) continue
        map.onBackPressed()
        map.findViewById<View>(R.id.floor_plan_activity_fab_fav).performClick()
        assertEquals("exhibitors", waitFor { shadowOf(app).nextStartedActivity }!!.getStringExtra("PAGE_KEY"))
    }

    private fun rows() = CurrentEditionQueryFactory.buildShowDataQuery(
        "SELECT group_name || ' ' || target_type || ' ' || target_id FROM user_data WHERE class = 'flag_ex' AND delete_dt IS NULL")
        .list(SQLiteQuery.SqliteTemplate { it.getString(0) })

    /** The booth markers of the floor shown: the provider's favourite and visited flags per booth. */
    private fun markers(surface: MapSurfaceView) = surface.boothUserDataProvider.let { provider ->
        provider.userData.map { (booth, data) -> "${booth.boothId} favourite ${provider.isFavorite(data)} visited ${provider.isVisited(data)}" } }
}
