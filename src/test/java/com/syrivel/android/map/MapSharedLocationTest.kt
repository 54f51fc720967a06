package com.syrivel.android.map

import android.net.Uri
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.android.map.renderer.MapSurfaceView
import com.syrivel.android.peoplefinder.dataprovider.UserDataReader
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.container.BackendAppTest
import com.syrivel.domain.entity.userdata.SharedLocationData
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A location shared by another user, stored as the people finder stores a fetched sharer (a
 * user_shared_location row), opened by the routetosharedlocation link: the map pins it in booth A102
 * with the info panel of the shared location.
 */
class MapSharedLocationTest : BackendAppTest() {
    @Test
    fun sharedLocationInABoothShowsItsInfoPanel() {
        val home = AppRunner(app).run().last()
        // Dana shares her place at 500,400 px of Hall A (degrees as the indoor location gives them).
        val geoloc = JSONObject().put("latitude", 41.853 - 0.0000009 * 400).put("longitude", -87.62 + 0.0000012 * 500)
            .put("altitude", 0).put("accuracy", 1).put("bearing", 0)
        UserDataReader(app).onSaveSharedLocation("42", JSONObject().put("sharer_full_name", "Dana Lee")
            .put("sharer_photo_url", "").put("sharer_profile_url", "").put("geoloc", geoloc.toString()).toString(), object : UserDataProvider.ResultStrategy<SharedLocationData> {
                override fun onSuccess(entity: SharedLocationData) {}
                override fun onFail() {} })

        // The user's live position is known (in Hall A's corridor), so the route asks for no place.
        CurrentUserPositionProvider.saveLiveMapPosition(DefaultGeolocationPosition(MapPosition.newPosition(300f, 520f, "HallA")))
        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(home, Uri.parse("demo://routetosharedlocation/42"))
        val map = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last() as SmartMapActivity
        idle()
        val surface = map.findViewById<MapSurfaceView>(R.id.floor_plan_activity_map_surface)
        assertEquals(listOf(LocalizableResourceUtils.getLocalizedString("floor_plan_info_panel_shared_location"), "Dana Lee", "A102", "HallA"),
            listOf(R.id.floor_plan_info_panel_title, R.id.floor_plan_info_panel_full_name, R.id.floor_plan_info_panel_booth)
                .map { map.findViewById<TextView>(it).text.toString() } + surface.floorId)
    }
}
