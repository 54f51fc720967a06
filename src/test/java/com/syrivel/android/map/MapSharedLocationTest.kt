package com.syrivel.android.map

import android.net.Uri
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.android.map.renderer.MapSurfaceView
import com.syrivel.android.peoplefinder.activity.FetchPeopleFinderDataActivity
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.container.BackendAppTest
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A location shared by another user, which the backend keeps, opened by the routetosharedlocation
 * link: the lookup screen (FetchPeopleFinderDataActivity) fetches the sharer's data from the backend
 * and stores it, then the map pins it in booth A102 with the info panel of the shared location.
 */
class MapSharedLocationTest : BackendAppTest() {
    @Test
    fun sharedLocationInABoothShowsItsInfoPanel() {
        val home = AppRunner(app).run().last()
        // Dana has shared her place at 500,400 px of Hall A with Sam (degrees as the indoor location gives them).
        val dana = backend.accounts.addAccount("dana", "Dana", "Lee", "dana.lee@example.org", null, null)
        val sam = backend.accounts.addAccount("sam", "Sam", "Ortiz", "sam.ortiz@example.org", null, null)
        val geoloc = JSONObject().put("latitude", 41.853 - 0.0000009 * 400).put("longitude", -87.62 + 0.0000012 * 500)
            .put("altitude", 0).put("accuracy", 1).put("bearing", 0)
        backend.peopleFinder.share(app.getString(R.string.show_code), dana.id, sam.id, geoloc.toString())

        // The user's live position is known (in Hall A's corridor), so the route asks for no place.
        CurrentUserPositionProvider.saveLiveMapPosition(DefaultGeolocationPosition(MapPosition.newPosition(300f, 520f, "HallA")))
        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(home, Uri.parse("demo://routetosharedlocation/${dana.id}"))
        // Nothing stored yet: after the position, the lookup screen fetches Dana's data, then hands on the route.
        val screens = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).toMutableList()
        assertTrue(screens.any { it is FetchPeopleFinderDataActivity })
        if (screens.last() !is SmartMapActivity) screens += AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
        val map = screens.last() as SmartMapActivity
        idle()
        val surface = map.findViewById<MapSurfaceView>(R.id.floor_plan_activity_map_surface)
        assertEquals(listOf(LocalizableResourceUtils.getLocalizedString("floor_plan_info_panel_shared_location"), "Dana Lee", "A102", "HallA"),
            listOf(R.id.floor_plan_info_panel_title, R.id.floor_plan_info_panel_full_name, R.id.floor_plan_info_panel_booth)
                .map { map.findViewById<TextView>(it).text.toString() } + surface.floorId)
    }
}
