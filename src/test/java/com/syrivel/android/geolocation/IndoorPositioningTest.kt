package com.syrivel.android.geolocation

import com.squareup.otto.Subscribe
import com.syrivel.app.AppRunner
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.utils.GdprPolicyManager
import com.syrivel.statistics.domain.repository.DatabaseStatisticRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.roundToInt

/**
 * The indoor location from the app's start, in an edition with indoor positioning: once the user allows
 * location, each fix of the engine becomes the user's live map position on the hall that its altitude
 * picks (OnLocationChanged, in floor-plan pixels), and a location statistic.
 */
class IndoorPositioningTest : BackendAppTest() {
    private val positions = mutableListOf<GeolocationPosition>()

    @Subscribe
    fun onLocationChanged(event: OnLocationChanged) {
        positions += event.position
    }

    @Test
    fun fixesBecomeTheLiveMapPosition() {
        AppRunner(app).run()
        useIndoorLocation()
        GdprPolicyManager.setPermission(true)
        BaseEventBus.register(this)
        // The client did not start with the edition, whose positioning was off then: the fix reaches nobody.
        locate(500.0, 400.0)
        assertEquals(emptyList<GeolocationPosition>(), positions)

        allowLocation()
        locate(500.0, 400.0)
        // Hall B's plan starts 1666.67 px east of Hall A's.
        locate(1666.67 + 600, 600.0, altitude = 6.0)
        assertEquals(listOf("HallA 500 400", "HallB 600 600"), positions.map { "${it.floorplan} ${it.x.roundToInt()} ${it.y.roundToInt()}" })
        assertEquals(positions.last(), CurrentUserPositionProvider.resolve())
        // A move of more than 3 m is a statistic, and so is the first fix after 30 s.
        assertEquals(listOf("userLocationChanged", "userLocationChanged", "userLocationUpdated"),
            DatabaseStatisticRepository.getEvents(500).mapNotNull { it.action }.filter { it.startsWith("userLocation") }.sorted())
    }
}
