package com.syrivel.android.map

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.syrivel.android.R
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity
import com.syrivel.container.BackendAppTest
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.infrastructure.android.activity.map.WayFindingActivity
import com.syrivel.infrastructure.android.view.ClearableEditText
import com.syrivel.infrastructure.android.view.LocationListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A route to a booth with no live position: the app asks where the user is, and the place picked
 * in its list becomes the user's map position, on the lattice point of that place's floor.
 */
class MapPositionTest : BackendAppTest() {

    @Test
    fun thePlacePickedForARouteIsResolvedOnItsFloor() {
        val home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://routeto/1"))
        val ask = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GeoLocationRequestActivity::class.java.name } }
        Robolectric.buildActivity(GeoLocationRequestActivity::class.java, ask).setup()

        // the picker's search box narrows its list of places to the one typed
        val picker = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        picker.findViewById<ClearableEditText>(R.id.booth_search_box).setText("Main Stage")
        val places = picker.findViewById<LocationListView>(R.id.exhibitor_list_view)
        assertTrue(waitFor { places.getChildAt(0)?.takeIf { places.count == 1 } }!!.performClick())
        val position = MapPositionPersistentStorage.load()
        assertEquals(listOf("HallA", 1500f, 900f, "STAGE"), listOf(position.floorplan, position.x, position.y, position.foreignID))
        val map = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SmartMapActivity::class.java.name } }!!
        assertEquals("A101", map.getStringExtra("ROUTE_TO_BOOTH"))

        // The route screen, while the indoor location reports the user by A102 (500,400 px of Hall A):
        // the user taps the From box, then "My position", types Fjord in the To box and taps Fjord
        // Logistics. The reported place is kept as the user's map position.
        val wayFinding = Robolectric.buildActivity(WayFindingActivity::class.java).setup().get()
        BaseEventBus.post(OnLocationChanged(DefaultGeolocationPosition(MapPosition.newPosition(500f, 400f, "HallA"))))
        wayFinding.findViewById<ClearableEditText>(R.id.booth_origin_location).requestFocus()
        val myPosition = waitFor { wayFinding.findViewById<View>(R.id.my_position) }!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { myPosition.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        wayFinding.findViewById<ClearableEditText>(R.id.booth_destination_location).setText("Fjord")
        assertTrue(waitFor { wayFinding.findViewById<View>(R.id.location_search_view_container).rowShowing("Fjord Logistics") }!!.performClick())
        assertTrue(wayFinding.isFinishing)
        val kept = MapPositionPersistentStorage.load()
        assertEquals(listOf("HallA", 500f, 400f), listOf(kept.floorplan, kept.x, kept.y))
    }

    /** The list row (its clickable view) that shows [text]. */
    private fun View.rowShowing(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()?.let { it.parent as View }
}
