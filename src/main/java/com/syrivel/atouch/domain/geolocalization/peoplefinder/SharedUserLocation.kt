/*
 * Shares a user location inside a Context, driven by a ShareRequestAggregate.
 */
package com.syrivel.atouch.domain.geolocalization.peoplefinder

import android.content.Context

interface SharedUserLocation {

    fun share(context: Context, request: ShareRequestAggregate)
}
