package com.syrivel.android.map

import android.net.Uri
import com.syrivel.android.R
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity
import com.syrivel.container.BackendAppTest
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage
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
    }
}
