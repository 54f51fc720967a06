/*
 * Opens the map at the floor plan stored in geolocation preferences, after first sending an
 * open-map statistics event tagged with that floor plan id. When no floor plan is stored the job
 * does nothing: no event is sent and no activity starts.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.infrastructure.android.intent.MapIntentFactory
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository

/**
 * Display the current user location on the map.
 */
class OpenMap : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        val floorPlan = GeolocationPreferences.floorPlan

        if (floorPlan.isNotEmpty()) {

            StatisticRepository.send(
                StatisticEvents.OPEN_MAP_TO_USER_LOCATION,
                "floorPlanId",
                floorPlan
            )

            context.startActivity(MapIntentFactory.buildGoToMapIntent(context, floorPlan))
        }
    }
}
