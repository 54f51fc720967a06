/*
 * Supplies shared-location factories; each call to newFactory returns a new Telmeno-based
 * instance.
 */
package com.syrivel.atouch.domain.geolocalization.peoplefinder;

import com.syrivel.android.geolocation.telmeno.sharelocation.TelmenoShareLocationFactory;

public class SharedLocationUtils {
    public static SharedLocationFactory newFactory() {
        return new TelmenoShareLocationFactory();
    }
}
