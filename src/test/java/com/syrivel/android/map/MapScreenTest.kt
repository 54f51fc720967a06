package com.syrivel.android.map

import android.app.Activity
import android.graphics.PointF
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.syrivel.android.R
import com.syrivel.android.map.panels.FloorPlanLocationListAdapter
import com.syrivel.android.map.renderer.MapSurfaceView
import com.syrivel.android.map.selection.FloorPlanInfo
import com.syrivel.android.uicomponents.searchView.SearchSelectorBar
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged
import com.syrivel.container.BackendAppTest
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.database.SQLiteQuery
import com.syrivel.domain.map.coordinate.MapPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The floor-plan screen of the sample halls: its floor, the floor picker, a booth tap, the search and the favourite. */
class MapScreenTest : BackendAppTest() {
    @Test
    fun openPickFloorTapBoothSearchAndFavourite() {
        startSignedIn()
        val map = openPage("mapPortraitHallA") as AppCompatActivity
        idle()
        assertEquals(SmartMapActivity::class.java, map.javaClass)
        val surface = map.findViewById<MapSurfaceView>(R.id.floor_plan_activity_map_surface)
        // The GL surface draws nothing here: the loaded floor model and the page's title are asserted.
        assertEquals(listOf("HallA", "Hall A", "[A101, A102, A103, A104, STAGE]", "2"), surface.floorPlan.let {
            listOf(it.floorId, map.supportActionBar!!.title, it.booths.map { b -> b.boothId }.toString(), it.walls.size.toString()) })

        // The floor button lists the map pages by title; picking Hall B loads it.
        map.findViewById<View>(R.id.floor_plan_activity_fab_select_floor).performClick()
        val floors = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val titles = (0 until floors.adapter.count).map { (floors.adapter.getItem(it) as FloorPlanInfo).title }
        assertEquals(listOf("Hall A", "Hall B"), titles.sorted())
        floors.performItemClick(null, titles.indexOf("Hall B"), 0)
        idle()
        assertEquals(listOf("B201", "B202", "B203", "RB1"), surface.floorPlan.booths.map { it.boothId })
        surface.floorPlanSelectorListener.onFloorPlanSelected("HallA")
        idle()

        // A tap at booth 101 (floor-plan pixels 300,400 in GL units) finds the booth, and the surface's
        // listener call lists its exhibitor and its large product.
        val booth = surface.floorPlan.getBoothFromPoint(PointF(300f / 1536, 400f / 1536))
        val listener = MapSurfaceView::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(surface)
        (listener as MapSurfaceView.OnMapSurfaceViewListener).onBoothSelected(booth, false)
        idle()
        val rows = map.findViewById<RecyclerView>(R.id.floor_plan_location_list_popup_listview).adapter as FloorPlanLocationListAdapter
        assertEquals(listOf("A101", "Acme Robotics", "CoBot X2"), listOf(booth!!.boothId) + (0 until rows.itemCount).map { rows.getDataRowsItem(it).name })
        assertEquals("A101", map.findViewById<TextView>(R.id.floor_plan_location_list_popup_header).text.toString())

        // Search "Cedar" and pick the result: a pin on its booth (A103) and the info panel.
        pickSearchResult(map, R.id.floor_plan_activity_fab_search, "Cedar")
        assertEquals(listOf("A103", "Cedar Foods"), listOf(surface.toBoothId, map.findViewById<TextView>(R.id.floor_plan_info_panel_title).text.toString()))

        // The info panel's favourite writes the shortlist row of the exhibitor (signed in).
        map.findViewById<View>(R.id.floor_plan_info_panel_favorite).performClick()
        idle()
        assertEquals(listOf("flag_ex shortlist exhibitor 3"), waitFor { CurrentEditionQueryFactory.buildShowDataQuery(
            "SELECT class || ' ' || group_name || ' ' || target_type || ' ' || target_id FROM user_data WHERE group_name = 'shortlist' AND delete_dt IS NULL")
            .list(SQLiteQuery.SqliteTemplate { it.getString(0) }).takeIf { it.isNotEmpty() } })

        // With indoor positioning the map shows its location button. A map screen that the system
        // closes without the user leaving it (as it reclaims memory) no longer follows the position:
        // a later fix leaves its button as it was.
        useIndoorLocation()
        val closed = openPage("mapPortraitHallA")
        idle()
        val button = closed.findViewById<LocationServicesButton>(R.id.floor_plan_activity_fab_geolocation)
        assertEquals(R.drawable.ic_location_disabled, shadowOf(button.drawable).createdFromResId)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(closed); callActivityOnStop(closed); callActivityOnDestroy(closed) }
        BaseEventBus.post(OnLocationChanged(DefaultGeolocationPosition(MapPosition.newPosition(500f, 400f, "HallA"))))
        idle()
        assertEquals(R.drawable.ic_location_disabled, shadowOf(button.drawable).createdFromResId)
    }

}

fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

/** Taps [button] of the map (its search, or a route end), types [query] in the search bar and taps the first result. */
fun pickSearchResult(map: Activity, button: Int, query: String) {
    map.findViewById<View>(button).performClick()
    map.findViewById<SearchSelectorBar>(R.id.search_selector_materialSearchView).setQuery(query, false)
    idle()
    // The result list is not laid out here: its first row is bound as the list would bind it.
    val results = map.findViewById<RecyclerView>(R.id.search_selector_listView).let { it.adapter!!.createViewHolder(it, it.adapter!!.getItemViewType(0)) }
    map.findViewById<RecyclerView>(R.id.search_selector_listView).adapter!!.bindViewHolder(results, 0)
    results.itemView.performClick()
    idle()
}
