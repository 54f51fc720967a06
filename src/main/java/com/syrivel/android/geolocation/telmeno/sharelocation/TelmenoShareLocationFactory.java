package com.syrivel.android.geolocation.telmeno.sharelocation;

import android.content.Context;

import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedLocationConverter;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedLocationFactory;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedUserLocation;
import com.syrivel.domain.map.coordinate.MapPosition;

/**
 * Shared locations in TelmeNo coordinates: a map position to send, and the converter that turns a
 * received shared location back into a map position.
 */
public class TelmenoShareLocationFactory implements SharedLocationFactory {

    @Override
    public SharedUserLocation newSharedLocation(MapPosition position) {
        return new TelmenoSharedLocation(position);
    }

    @Override
    public SharedLocationConverter newConverter(Context context) {
        return new TelmenoSharedLocationConverter(context);
    }
}
