/*
 * Keeps a single geolocation position in GeolocationPreferences, one field per property plus the
 * position type stored as an enum ordinal. Each save variant goes through save, which overwrites
 * every field, so the latest write of any type wins. load rebuilds the position from those fields,
 * and loadAsMapPosition turns it into a MapPosition for display. clear only zeroes the coordinates
 * and resets the type, which loadAsMapPosition then treats as an empty position.
 */
package com.syrivel.data.local.sharedpreferences

import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.atouch.domain.geolocalization.GeolocationConstants
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

object MapPositionPersistentStorage {

    /**
     * The stored name and id are not carried over; the label always comes from the localized
     * resource.
     */
    fun loadAsMapPosition(): MapPosition {
        val position = load()
        return MapPosition.newPosition(
            position.x,
            position.y,
            // An empty position gets no floorplan
            if(isPostionEmpty(position.x, position.y)) "" else position.floorplan,
            // We localize the default name
            LocalizableResourceUtils.getLocalizedString("map_wayfinding_my_position_button")
        )
    }

    fun saveIAmHere(position: GeolocationPosition) =
        save(position, GeolocationConstants.PositionType.I_AM_HERE)


    fun saveLastKnown(position: GeolocationPosition) =
        save(position, GeolocationConstants.PositionType.LAST_KNOWN)

    fun saveGeolocated(position: GeolocationPosition) =
        save(position, GeolocationConstants.PositionType.GEOLOCATED)


    fun load() =
        DefaultGeolocationPosition(
            MapPosition.newPosition(
                GeolocationPreferences.coordinateX,
                GeolocationPreferences.coordinateY,
                GeolocationPreferences.floorPlan,
                GeolocationPreferences.name,
                GeolocationPreferences.id
            )
        )

    /**
     * The type is written as its ordinal, so reordering the PositionType constants changes how
     * already saved values read back through type.
     */
    fun save(position: GeolocationPosition, type: GeolocationConstants.PositionType) {
        with(GeolocationPreferences) {
            coordinateX = position.x
            coordinateY = position.y
            floorPlan = position.floorplan
            name = position.positionName
            id = position.foreignID
            positionType = type.ordinal
        }
    }


    /**
     * Floor plan, name and id keep their old values; the zeroed coordinates make loadAsMapPosition
     * drop the floorplan.
     */
    fun clear() {
        GeolocationPreferences.coordinateX = 0f
        GeolocationPreferences.coordinateY = 0f
        GeolocationPreferences.positionType = GeolocationConstants.PositionType.NONE.ordinal
    }


    val type: GeolocationConstants.PositionType
        get() = GeolocationConstants.PositionType.fromInt(GeolocationPreferences.positionType)

    /**
     * Both must be exactly zero: (0, 5) is not empty.
     */
    private fun isPostionEmpty(x: Float, y: Float) = x == 0f && y == 0f
}
