/*
 * Converts a raw location fix into a GeolocationPosition, or may return null.
 */
package com.syrivel.atouch.domain.geolocalization

interface PositionConverter {
    fun convert(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        accuracy: Double,
        bearing: Float,
        hasBearing: Boolean
    ): GeolocationPosition?
}
