/*
 * Stand-in for the proprietary TelmeNo (NAO) indoor-location SDK, which no registry serves:
 * only the members that the app's NaoClient calls. The engine's results come from a settable
 * source (NaoServiceManager.Engine.locate and enterZone).
 */
package com.telmeno.naosdk.api;

import android.location.Location;

/** Receives the location engine's results while the client runs. */
public interface NaoLocationListener {
    /** A position fix: WGS84 degrees, the altitude that tells the hall, accuracy in metres. */
    void onLocationChanged(Location location);

    /** The user entered the zone (a beacon's geozone) with that foreign id. */
    void onEnterZone(String zoneForeignId);
}
