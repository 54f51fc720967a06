/*
 * Turns stored SharedLocationData into a MapPosition that the map code can use.
 */
package com.syrivel.atouch.domain.geolocalization.peoplefinder

import com.syrivel.domain.entity.userdata.SharedLocationData
import com.syrivel.domain.map.coordinate.MapPosition

interface SharedLocationConverter {

    fun fromData(data: SharedLocationData): MapPosition
}
