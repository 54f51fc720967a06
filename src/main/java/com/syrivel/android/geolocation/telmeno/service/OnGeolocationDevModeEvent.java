package com.syrivel.android.geolocation.telmeno.service;

/**
 * Posted on the event bus when the geolocation dev mode is turned on or off (PermissionManager loads
 * it by name).
 */
public class OnGeolocationDevModeEvent {
}
