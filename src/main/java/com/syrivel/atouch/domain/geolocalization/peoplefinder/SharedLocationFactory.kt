/*
 * Creates shareable locations from a MapPosition, and converters bound to an Android Context.
 */
package com.syrivel.atouch.domain.geolocalization.peoplefinder

import android.content.Context

import com.syrivel.domain.map.coordinate.MapPosition

interface SharedLocationFactory {

    fun newSharedLocation(position: MapPosition): SharedUserLocation

    fun newConverter(context: Context): SharedLocationConverter
}
